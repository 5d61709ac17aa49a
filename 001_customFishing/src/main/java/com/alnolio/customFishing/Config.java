/*
 * Builds a Forge config spec with one named section holding three values: whether vanilla fishing
 * loot is kept, the vanilla weight, and a list of custom loot strings. The static block defines
 * every value on the shared builder in order and builds SPEC only at the end, so all three value
 * fields are assigned before SPEC exists. The fishing handler reads these values through get()
 * when a fish is caught.
 */
package com.alnolio.customFishing;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue KEEP_VANILLA_LOOT;
    public static final ForgeConfigSpec.IntValue VANILLA_WEIGHT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_LOOT_ITEMS;

    static {
        // push opens the named section that the three keys sit under; pop below closes it before
        // the spec is built.
        BUILDER.push("Fishing Loot Configuration");

        KEEP_VANILLA_LOOT = BUILDER
                .comment("If true, vanilla loot will drop along with custom loot",
                         "If false, only custom loot from config will drop")
                .define("keepVanillaLoot", true);

        // The lower bound of 1 keeps the handler's vanilla-plus-custom total positive. With the
        // default list, the custom weights sum to 33, so the handler rolls in 0..132 and vanilla
        // takes rolls 0..99.
        VANILLA_WEIGHT = BUILDER
                .comment("Weight of vanilla fishing loot (only used when keepVanillaLoot = true)",
                         "Higher value = more vanilla fish, lower value = more custom loot",
                         "Default: 100 (approximately 50/50 with default custom weights)")
                .defineInRange("vanillaWeight", 100, 1, 10000);

        // The validator only checks that each element is a String, so malformed entries pass here
        // and are skipped with a warning when the handler parses them into four comma-separated
        // parts.
        CUSTOM_LOOT_ITEMS = BUILDER
                .comment("List of fishing items in format: 'modid:item_id,weight,minCount,maxCount'",
                        "Examples:",
                        "  'minecraft:diamond,5,1,3' - diamonds with weight 5, from 1 to 3 items",
                        "  'minecraft:iron_ingot,20,1,5' - iron ingots with weight 20, from 1 to 5 items",
                        "  'minecraft:golden_apple,2,1,1' - golden apple with weight 2, 1 item",
                        "Weight determines drop chance (higher weight = higher chance)")
                .defineList("customLootItems",
                        List.of(
                                "minecraft:iron_ingot,15,1,3",
                                "minecraft:gold_nugget,10,2,5",
                                "minecraft:emerald,3,1,1",
                                "minecraft:diamond,1,1,1",
                                "minecraft:enchanted_book,2,1,1",
                                "minecraft:name_tag,2,1,1"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();
        // Built last, after pop, so SPEC contains every value defined above.
        SPEC = BUILDER.build();
    }
}
