package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

/**
 * Stand-in for the game's registries: air (the item registry's default), cod (the vanilla catch)
 * and the items that the mod's config names.
 */
public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Item::new, "air", "cod", "iron_ingot",
            "gold_nugget", "emerald", "diamond", "enchanted_book", "name_tag", "golden_apple");
}
