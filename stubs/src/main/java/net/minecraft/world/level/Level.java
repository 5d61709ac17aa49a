package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's world, as a client sees it, with the item stacks lying in it.
 */
public class Level {
    public final List<ItemStack> items = new ArrayList<>();
}
