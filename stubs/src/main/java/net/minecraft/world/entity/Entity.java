// Stand-in for Minecraft's Entity (not the real game): position, motion, gravity, ground contact and capabilities,
// under the official and the SRG names the mod calls.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final UUID uuid;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 look = new Vec3(0, 0, 1);
    private boolean noGravity;
    private boolean onGround;
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();
    /** Fall distance. */
    public float f_19789_;
    /** Ticks lived. */
    public int f_19797_;

    public Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }

    /** Posts AttachCapabilitiesEvent and keeps the providers mods attach. */
    public void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The entity's saved data: its serializable capabilities under "ForgeCaps". */
    @SuppressWarnings("unchecked")
    public CompoundTag save() {
        // Only capabilities are written, where Minecraft's save also stores position, motion and
        // the entity's other fields.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, p) -> {
            if (p instanceof ICapabilitySerializable<?> s) caps.m_128365_(id.toString(), ((ICapabilitySerializable<CompoundTag>) s).serializeNBT());
        });
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, p) -> {
            if (p instanceof ICapabilitySerializable<?> s && caps.m_128441_(id.toString()))
                ((ICapabilitySerializable<CompoundTag>) s).deserializeNBT(caps.m_128469_(id.toString()));
        });
    }

    /** One tick of movement: by the delta movement, stopping on top of a solid block; then gravity and drag. */
    public void move() {
        Vec3 v = deltaMovement;
        Vec3 next = position.add(v);
        // Only the block at the destination is tested, not collision along the path as in
        // Minecraft, and landing snaps the feet onto that block's top.
        onGround = v.y <= 0 && level.getBlockState(BlockPos.containing(next.x, next.y, next.z)).isSolid();
        if (onGround) {
            next = new Vec3(next.x, Math.floor(next.y) + 1, next.z);
            v = new Vec3(v.x * 0.6, 0, v.z * 0.6);
        }
        position = next;
        deltaMovement = noGravity ? v : v.add(0, -0.08, 0).scale(0.98);
        f_19797_++;
    }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 pos) { position = pos; }
    /**
     * This is a fixed 1.62 for every entity and pose, where Minecraft takes eye height from the
     * entity's type and pose.
     */
    public float getEyeHeight() { return 1.62f; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public Vec3 getLookAngle() { return look; }
    public void setLookAngle(Vec3 look) { this.look = look.normalize(); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean onGround() { return onGround; }
    public void resetFallDistance() { f_19789_ = 0; }

    public UUID m_20148_() { return getUUID(); }
    public Level m_9236_() { return level(); }
    public Vec3 m_20182_() { return position(); }
    public float m_20192_() { return getEyeHeight(); }
    public Vec3 m_146892_() { return getEyePosition(); }
    public Vec3 m_20154_() { return getLookAngle(); }
    public Vec3 m_20184_() { return getDeltaMovement(); }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void m_20242_(boolean noGravity) { setNoGravity(noGravity); }
    public boolean m_20096_() { return onGround(); }
    public void m_183634_() { resetFallDistance(); }
    public boolean m_6084_() { return true; }
    public boolean m_20159_() { return false; }
    public boolean m_5833_() { return false; }
}
