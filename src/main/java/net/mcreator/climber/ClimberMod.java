/*
 * Sets up the climber mod when the loader constructs this class. The constructor loads the config
 * first, then registers sounds and the capability on the mod event bus, runs server setup, and
 * runs client setup only on a client. It then registers five packet types on one shared channel.
 * Each packet's id comes from the order of the addNetworkMessage calls, so both sides must
 * register the same packets in the same order.
 */
package net.mcreator.climber;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.client.ClimberClientSetup;
import net.mcreator.climber.init.ClimberModSounds;
import net.mcreator.climber.network.AnchorSyncPacket;
import net.mcreator.climber.network.ClimbJumpPacket;
import net.mcreator.climber.network.ClimbStatePacket;
import net.mcreator.climber.network.HandGrabPacket;
import net.mcreator.climber.network.StaminaSyncPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod 入口：加载配置，注册音效、Capability、网络包与服务端 / 客户端设置。
 */
@Mod("climber")
public class ClimberMod {
    public static final Logger LOGGER = LogManager.getLogger(ClimberMod.class);
    public static final String MODID = "climber";

    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named climber:climber, and both accept predicates compare against
     * PROTOCOL_VERSION with equals. A peer that reports any version string other than "1" is
     * therefore refused.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * This static counter gives each packet type its id. With the order used in the constructor,
     * HandGrabPacket gets 0, ClimbJumpPacket 1, ClimbStatePacket 2, StaminaSyncPacket 3 and
     * AnchorSyncPacket 4. Reordering the calls changes these ids on the wire.
     */
    private static int messageID = 0;

    public ClimberMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 读取 config/climber_config.json（/climb config 的修改会保存到此处）
        ClimberConfig.INSTANCE.load();

        ClimberModSounds.REGISTRY.register(modBus);
        ClimbCapability.register(modBus);
        ClimberServerSetup.init(modBus);
        // The nested supplier means ClimberClientSetup is only touched on the client dist, so a
        // dedicated server never loads its client-only classes.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClimberClientSetup.init(modBus));

        // 客户端 → 服务端
        addNetworkMessage(HandGrabPacket.class, HandGrabPacket::encode, HandGrabPacket::decode, HandGrabPacket::handle);
        addNetworkMessage(ClimbJumpPacket.class, ClimbJumpPacket::encode, ClimbJumpPacket::decode, ClimbJumpPacket::handle);
        // 服务端 → 客户端
        addNetworkMessage(ClimbStatePacket.class, ClimbStatePacket::encode, ClimbStatePacket::decode, ClimbStatePacket::handle);
        addNetworkMessage(StaminaSyncPacket.class, StaminaSyncPacket::encode, StaminaSyncPacket::decode, StaminaSyncPacket::handle);
        addNetworkMessage(AnchorSyncPacket.class, AnchorSyncPacket::encode, AnchorSyncPacket::decode, AnchorSyncPacket::handle);
    }

    /**
     * Registers the packet under the current messageID and then advances it, so each call claims
     * the next id. A call made after the constructor would append id 5 and onward.
     */
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder,
                                             BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }
}
