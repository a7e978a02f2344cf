// Stand-in for Forge's PacketDistributor (not the real Forge): who a server packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** The entity itself, if it is a player, and every client tracking it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public record PacketTarget(Entity entity) {}

    public PacketTarget with(Supplier<T> target) { return new PacketTarget((Entity) target.get()); }
}
