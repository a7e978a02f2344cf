// Stand-in for Minecraft's ItemStack (not the real game): an item id in a slot; air is the empty stack.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air");
    public static final ItemStack f_41583_ = EMPTY;

    public boolean isEmpty() { return item.equals(EMPTY.item); }
    public ItemStack m_41777_() { return isEmpty() ? EMPTY : new ItemStack(item); }
    @Override public String toString() { return item; }
}
