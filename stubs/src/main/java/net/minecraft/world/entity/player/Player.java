// Stand-in for Minecraft's Player (not the real game): a named entity with abilities, inventory and a main arm.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    /** A player's abilities; f_35935_ is flying. */
    public static class Abilities {
        public boolean f_35935_;
    }

    /** A player's inventory: f_35974_ the main slots, f_35977_ the selected hotbar slot, f_35976_ the offhand. */
    public static class Inventory {
        public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
        public final List<ItemStack> f_35976_ = new ArrayList<>(List.of(ItemStack.EMPTY));
        public int f_35977_;
    }

    private final String name;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    public Player(Level level, UUID uuid, String name) { super(level, uuid); this.name = name; }

    public String getName() { return name; }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public ItemStack getMainHandItem() { return inventory.f_35974_.get(inventory.f_35977_); }
    public ItemStack getOffhandItem() { return inventory.f_35976_.get(0); }

    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }
    public HumanoidArm m_5737_() { return getMainArm(); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack m_21206_() { return getOffhandItem(); }
}
