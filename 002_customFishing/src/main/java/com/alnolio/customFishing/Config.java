/*
 * Declares the mod's fishing settings in one NeoForge config section: a switch for keeping vanilla
 * loot, a vanilla weight, and a list of loot strings. The static block must define every value
 * between push and pop before build() creates SPEC. Runtime code reads each value through get().
 */
package com.alnolio.customFishing;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Every define call below registers its entry on this shared builder, so all of them have to
     * run before build().
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue KEEP_VANILLA_LOOT;
    public static final ModConfigSpec.IntValue VANILLA_WEIGHT;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CUSTOM_LOOT_ITEMS;

    static {
        // Each value defined until the matching pop() is placed under this section name.
        BUILDER.push("Fishing Loot Configuration");

        KEEP_VANILLA_LOOT = BUILDER
                .comment("If true, vanilla loot will drop along with custom loot",
                        "If false, only custom loot from config will drop")
                .define("keepVanillaLoot", true);

        // Accepted values run from 1 to 10000, so the vanilla share of the roll is never zero.
        VANILLA_WEIGHT = BUILDER
                .comment("Weight of vanilla fishing loot (only used when keepVanillaLoot = true)",
                        "Higher value = more vanilla fish, lower value = more custom loot",
                        "Default: 100 (approximately 50/50 with default custom weights)")
                .defineInRange("vanillaWeight", 100, 1, 10000);

        // The validator only checks that each element is a String; the four comma-separated fields
        // are parsed and checked elsewhere. The default weights sum to 15+10+3+1+2+2 = 33. The
        // supplier gives the template used for a newly added list element.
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
                        () -> "minecraft:item_id,weight,minCount,maxCount",
                        obj -> obj instanceof String);

        BUILDER.pop();

        // SPEC has to be built last, after every value has been defined and the section has been
        // popped.
        SPEC = BUILDER.build();
    }
}
