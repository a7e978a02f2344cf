package net.mcreator.climber;

import net.mcreator.climber.event.ClimberServerEvents;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * 服务端 mod 总线与 Forge 总线设置。
 */
public class ClimberServerSetup {

    /**
     * 初始化入口：在 mod 总线上注册 setup 监听。
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(ClimberServerSetup::onCommonSetup);
    }

    /**
     * Registration waits for common setup, so ClimberServerEvents handlers are not on the Forge
     * bus before that event fires.
     */
    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // setup 阶段向 Forge 总线注册服务端事件监听器。
        MinecraftForge.EVENT_BUS.register(new ClimberServerEvents());
    }
}
