/*
 * Wires the mod's client side into two event buses. init registers the setup listener and the
 * keybinds on the mod bus. When client setup fires, one instance each of five handlers goes onto
 * the Forge game bus, whose annotated methods then receive input, render and tick events.
 */
package net.mcreator.climber.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
public class ClimberClientSetup {

    public static void init(IEventBus modBus) {
        modBus.addListener(ClimberClientSetup::onClientSetup);
        ClimberKeybinds.registerKeys(modBus);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new ClimberInputHandler());
        MinecraftForge.EVENT_BUS.register(new ClimberKeyInputHandler());
        // Registered as a single instance, because its item-restore maps live in instance fields
        // shared by its Pre and Post handlers.
        MinecraftForge.EVENT_BUS.register(new ClimberArmRenderer());
        MinecraftForge.EVENT_BUS.register(new ClimberClientPhysics());
        MinecraftForge.EVENT_BUS.register(new ClimberKeybinds());
    }
}
