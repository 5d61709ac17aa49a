package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for the game's stack of items. Each member that the game has under a production name
 * too answers to both names.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private static final Item AIR = BuiltInRegistries.ITEM.getValue(new ResourceLocation("air"));

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** True for no item, air or a count below one. */
    public boolean isEmpty() {
        return item == null || item == AIR || count <= 0;
    }

    public boolean m_41619_() {
        return isEmpty();
    }

    public Item getItem() {
        return item;
    }

    public Item m_41720_() {
        return getItem();
    }

    public int getCount() {
        return count;
    }

    public int m_41613_() {
        return getCount();
    }
}
