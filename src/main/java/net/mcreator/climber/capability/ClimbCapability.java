/*
 * Defines per-player climbing state as a Forge capability and wires it up. register adds a mod-bus
 * listener that registers the IClimbData type and a Forge-bus listener that attaches a
 * ClimbDataProvider to each Player entity. Each provider owns one ClimbData holding the climb
 * switch, per-hand grab flags, anchors, stamina and exhausted flags. Forge's serializeNBT and
 * deserializeNBT calls delegate to saveNBT and loadNBT. Stamina setters clamp against
 * ClimberConfig's staminaMax at the moment of the call.
 */
package net.mcreator.climber.capability;

import net.mcreator.climber.ClimberConfig;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 攀爬系统 Capability 定义与注册。
 *
 * <h2>使用方式</h2>
 * <pre>
 *   player.getCapability(ClimbCapability.CLIMB_CAP).ifPresent(data -> {
 *       data.setClimbEnabled(true);
 *   });
 * </pre>
 *
 * <h2>注册</h2>
 * 调用 {@link #register(IEventBus)} 向 Forge 提交 Capability 类型与挂载事件监听。
 */
public class ClimbCapability {

    // ----------------------------------------------------------------
    //  Capability 声明
    // ----------------------------------------------------------------

    /** 攀爬数据 Capability 句柄。 */
    public static final Capability<IClimbData> CLIMB_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});

    /** Capability ResourceLocation 标识。 */
    public static final ResourceLocation ID =
            new ResourceLocation("climber", "climb_data");

    // ----------------------------------------------------------------
    //  注册 / 事件监听
    // ----------------------------------------------------------------

    /**
     * 注册 Capability 类并添加 {@link AttachCapabilitiesEvent} 监听。
     */
    public static void register(IEventBus modBus) {
        // Capability types are registered through the mod bus, while entity attach events are
        // posted on the global Forge bus, so the two listeners go to different buses.
        modBus.addListener(ClimbCapability::onRegisterCapabilities);
        // This generic listener receives attach events for every Entity. The instanceof check in
        // onAttachCapabilities limits the data to players.
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class,
                ClimbCapability::onAttachCapabilities);
    }

    private static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registers the interface type that CLIMB_CAP was obtained for, so Forge knows about the
        // capability before players get it attached.
        event.register(IClimbData.class);
    }

    private static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // Each player gets a new provider, so no data is shared between players. ID is the key
            // this capability's saved tag is stored under.
            event.addCapability(ID, new ClimbDataProvider());
        }
    }

    // ----------------------------------------------------------------
    //  接口
    // ----------------------------------------------------------------

    /**
     * 攀爬数据接口，挂载在玩家上。
     */
    public interface IClimbData {

        // --- 攀爬开关 ---

        /** 是否已开启攀爬 */
        boolean isClimbEnabled();
        void setClimbEnabled(boolean enabled);

        // --- 手部状态 ---

        boolean isRightHandGrabbing();
        void setRightHandGrabbing(boolean grabbing);

        boolean isLeftHandGrabbing();
        void setLeftHandGrabbing(boolean grabbing);

        // --- 锚点位置 ---

        @Nullable
        Vec3 getRightAnchor();
        /**
         * Null marks the hand as having no anchor. Null anchors are left out of the saved tag and
         * load back as null.
         */
        void setRightAnchor(@Nullable Vec3 anchor);

        @Nullable
        Vec3 getLeftAnchor();
        void setLeftAnchor(@Nullable Vec3 anchor);

        // --- 体力系统 ---

        /** 右手当前体力值（0 ~ staminaMax）。 */
        float getRightStamina();
        /**
         * The implementation clamps to the range 0 to the current staminaMax, so callers can add
         * or subtract without checking bounds.
         */
        void setRightStamina(float value);

        /** 左手当前体力值（0 ~ staminaMax）。 */
        float getLeftStamina();
        void setLeftStamina(float value);

        /**
         * 右手是否处于体力耗尽后的恢复状态。
         */
        boolean isRightExhausted();
        void setRightExhausted(boolean exhausted);

        /**
         * 左手是否处于体力耗尽后的恢复状态。
         */
        boolean isLeftExhausted();
        void setLeftExhausted(boolean exhausted);

        // --- NBT 序列化 ---

        void saveNBT(CompoundTag tag);
        void loadNBT(CompoundTag tag);
    }

    // ----------------------------------------------------------------
    //  数据实现
    // ----------------------------------------------------------------

    /**
     * 攀爬数据实现。
     */
    public static class ClimbData implements IClimbData {

        /** 攀爬开关 */
        private boolean climbEnabled = false;

        /** 右手是否抓取 */
        private boolean rightHandGrabbing = false;
        /** 左手是否抓取 */
        private boolean leftHandGrabbing = false;

        /** 右手锚点坐标（null = 未抓取）*/
        @Nullable
        private Vec3 rightAnchor = null;
        /** 左手锚点坐标（null = 未抓取）*/
        @Nullable
        private Vec3 leftAnchor = null;

        /** 右手当前体力（初始值由 ClimberConfig.staminaMax 决定）。 */
        private float rightStamina = ClimberConfig.INSTANCE.getStaminaMax();
        /** 左手当前体力。 */
        private float leftStamina  = ClimberConfig.INSTANCE.getStaminaMax();
        /** 右手是否处于体力耗尽恢复状态。 */
        private boolean rightExhausted = false;
        /** 左手是否处于体力耗尽恢复状态。 */
        private boolean leftExhausted  = false;

        // --- IClimbData ---

        @Override public boolean isClimbEnabled()                    { return climbEnabled; }
        @Override public void setClimbEnabled(boolean enabled)       { this.climbEnabled = enabled; }

        @Override public boolean isRightHandGrabbing()               { return rightHandGrabbing; }
        @Override public void setRightHandGrabbing(boolean g)        { this.rightHandGrabbing = g; }

        @Override public boolean isLeftHandGrabbing()                { return leftHandGrabbing; }
        @Override public void setLeftHandGrabbing(boolean g)         { this.leftHandGrabbing = g; }

        @Override @Nullable public Vec3 getRightAnchor()             { return rightAnchor; }
        @Override public void setRightAnchor(@Nullable Vec3 anchor)  { this.rightAnchor = anchor; }

        @Override @Nullable public Vec3 getLeftAnchor()              { return leftAnchor; }
        @Override public void setLeftAnchor(@Nullable Vec3 anchor)   { this.leftAnchor = anchor; }

        /**
         * Stamina starts at the staminaMax in effect when this object is built. A later config
         * change does not alter stored values until the next set call.
         */
        @Override public float getRightStamina()                     { return rightStamina; }
        @Override public void setRightStamina(float val) {
            // Clamps into [0, staminaMax]. With a max of 100, 150 stores 100, -3 stores 0 and 42.5
            // stays 42.5. If staminaMax is lowered after a value was stored, the getter returns
            // the older, higher value until the next set.
            this.rightStamina = Math.max(0f, Math.min(ClimberConfig.INSTANCE.getStaminaMax(), val));
        }

        @Override public float getLeftStamina()                      { return leftStamina; }
        @Override public void setLeftStamina(float val) {
            this.leftStamina = Math.max(0f, Math.min(ClimberConfig.INSTANCE.getStaminaMax(), val));
        }

        @Override public boolean isRightExhausted()                  { return rightExhausted; }
        @Override public void setRightExhausted(boolean v)           { this.rightExhausted = v; }

        @Override public boolean isLeftExhausted()                   { return leftExhausted; }
        @Override public void setLeftExhausted(boolean v)            { this.leftExhausted = v; }

        // --- NBT 序列化 ---

        @Override
        public void saveNBT(CompoundTag tag) {
            // Writes each field under a fixed key. loadNBT reads the same keys, so renaming a key
            // here needs the same change there.
            tag.m_128379_("climbEnabled",      climbEnabled);
            tag.m_128379_("rightHandGrabbing", rightHandGrabbing);
            tag.m_128379_("leftHandGrabbing",  leftHandGrabbing);
            // saveVec returns early for a null anchor, so no key is written for a hand without
            // one.
            saveVec(tag, "rightAnchor", rightAnchor);
            saveVec(tag, "leftAnchor",  leftAnchor);
            tag.m_128350_("rightStamina", rightStamina);
            tag.m_128350_("leftStamina",  leftStamina);
            tag.m_128379_("rightExhausted", rightExhausted);
            tag.m_128379_("leftExhausted",  leftExhausted);
        }

        @Override
        public void loadNBT(CompoundTag tag) {
            climbEnabled      = tag.m_128471_("climbEnabled");
            rightHandGrabbing = tag.m_128471_("rightHandGrabbing");
            leftHandGrabbing  = tag.m_128471_("leftHandGrabbing");
            rightAnchor = loadVec(tag, "rightAnchor");
            leftAnchor  = loadVec(tag, "leftAnchor");
            // 体力：旧存档没有对应键时回退到满体力
            rightStamina  = tag.m_128441_("rightStamina")
                    ? tag.m_128457_("rightStamina") : ClimberConfig.INSTANCE.getStaminaMax();
            // For each hand, a missing stamina key falls back to the current staminaMax, so tags
            // saved without stamina load as full.
            leftStamina   = tag.m_128441_("leftStamina")
                    ? tag.m_128457_("leftStamina")  : ClimberConfig.INSTANCE.getStaminaMax();
            // The key-presence check keeps an absent flag at false, so tags without it load as not
            // exhausted.
            rightExhausted = tag.m_128441_("rightExhausted") && tag.m_128471_("rightExhausted");
            leftExhausted  = tag.m_128441_("leftExhausted")  && tag.m_128471_("leftExhausted");
        }

        private static void saveVec(CompoundTag tag, String key, @Nullable Vec3 v) {
            if (v == null) return;
            CompoundTag sub = new CompoundTag();
            sub.m_128347_("x", v.f_82479_);
            sub.m_128347_("y", v.f_82480_);
            sub.m_128347_("z", v.f_82481_);
            // Each anchor is nested as its own compound with x, y and z entries under the hand's
            // key.
            tag.m_128365_(key, sub);
        }

        @Nullable
        private static Vec3 loadVec(CompoundTag tag, String key) {
            // A missing key means the hand had no anchor when saved, so null is returned rather
            // than a zero vector.
            if (!tag.m_128441_(key)) return null;
            CompoundTag sub = tag.m_128469_(key);
            return new Vec3(sub.m_128459_("x"), sub.m_128459_("y"), sub.m_128459_("z"));
        }
    }

    // ----------------------------------------------------------------
    //  Capability Provider
    // ----------------------------------------------------------------

    public static class ClimbDataProvider
            implements ICapabilitySerializable<CompoundTag> {

        /**
         * One data object per provider. The LazyOptional below always hands out this same
         * instance.
         */
        private final ClimbData data = new ClimbData();
        private final LazyOptional<IClimbData> optional = LazyOptional.of(() -> data);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap,
                                                  @Nullable Direction side) {
            // Only CLIMB_CAP gets an answer, and any other capability gets an empty optional. The
            // side argument is not used.
            return cap == CLIMB_CAP ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            // Builds a new tag on each call and fills it from the current data.
            data.saveNBT(tag);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // Overwrites the fields of the existing data object in place, so an optional already
            // handed out sees the loaded values.
            data.loadNBT(tag);
        }
    }

    // ----------------------------------------------------------------
    //  便捷获取
    // ----------------------------------------------------------------

    /**
     * 获取玩家的 IClimbData，若不存在则返回空 LazyOptional。
     */
    public static LazyOptional<IClimbData> get(Player player) {
        // Returns an empty optional when no provider is attached to the player, for example a
        // non-Player entity never gets one.
        return player.getCapability(CLIMB_CAP);
    }
}
