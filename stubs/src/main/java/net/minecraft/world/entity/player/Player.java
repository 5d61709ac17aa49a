package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's player: the level it stands in and the stacks in its inventory.
 */
public class Player {
    public Level f_19853_;
    public final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level) {
        f_19853_ = level;
    }

    public Level level() {
        return f_19853_;
    }

    public void addItem(ItemStack stack) {
        inventory.add(stack);
    }

    public void m_36356_(ItemStack stack) {
        addItem(stack);
    }
}
