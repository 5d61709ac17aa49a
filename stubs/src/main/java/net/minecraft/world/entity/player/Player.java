package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's player: the level it stands in and the stacks in its inventory, one per
 * slot (stacks are not merged).
 */
public class Player {
    /** The main inventory's slots, which are all that adding an item fills. */
    public static final int SLOTS = 36;
    public Level f_19853_;
    public final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level) {
        f_19853_ = level;
    }

    public Level level() {
        return f_19853_;
    }

    /** Puts the stack in a free slot; false, with the stack left as it is, when none is free. */
    public boolean addItem(ItemStack stack) {
        return inventory.size() < SLOTS && inventory.add(stack);
    }

    public boolean m_36356_(ItemStack stack) {
        return addItem(stack);
    }

    /** Throws the stack into the player's level, where it lies among the level's items. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        f_19853_.items.add(stack);
    }

    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        drop(stack, includeThrowerName);
    }
}
