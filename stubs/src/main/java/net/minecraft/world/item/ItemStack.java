package net.minecraft.world.item;

/**
 * Stand-in for the game's stack of items. Each member that the game has under a production name
 * too answers to both names.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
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
