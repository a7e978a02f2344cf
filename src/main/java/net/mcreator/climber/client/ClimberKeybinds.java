/*
 * Registers two unbound key mappings on the mod bus. At the end of each client tick it turns their
 * presses into chat commands that toggle climbing or stamina, and shows a matching action-bar
 * message. The new state is worked out from the current client flag or config value; this class
 * never changes those values itself, it only sends the command. registerKeys must run on the mod
 * event bus for the keys to appear in Controls. onClientTick needs an instance registered on the
 * bus that carries tick events.
 */
package net.mcreator.climber.client;

import net.mcreator.climber.ClimberConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Регистрирует клиентские клавиши управления модом.
 *
 * По умолчанию НЕ назначено (UNKNOWN) — игрок должен сам задать через ESC → Controls.
 *
 *   КЛАВИША 1 — "Climb On/Off": вкл/выкл лазанье
 *   КЛАВИША 2 — "Stamina On/Off": вкл/выкл выносливость
 */
@OnlyIn(Dist.CLIENT)
public class ClimberKeybinds {

    /**
     * GLFW_KEY_UNKNOWN leaves the key unbound until the player assigns it. The third argument is
     * the category heading in the Controls screen.
     */
    public static final KeyMapping KEY_TOGGLE_CLIMB = new KeyMapping(
            "Climb On/Off", GLFW.GLFW_KEY_UNKNOWN, "The Climber");

    public static final KeyMapping KEY_TOGGLE_STAMINA = new KeyMapping(
            "Stamina On/Off", GLFW.GLFW_KEY_UNKNOWN, "The Climber");

    public static void registerKeys(IEventBus modBus) {
        modBus.addListener(ClimberKeybinds::onRegisterKeyMappings);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KEY_TOGGLE_CLIMB);
        event.register(KEY_TOGGLE_STAMINA);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases. Handling only END processes each press
        // once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null)
            return;

        // consumeClick returns true once per queued press, so every press since the last tick is
        // handled. Each pass reads the current flag, which this loop does not flip.
        while (KEY_TOGGLE_CLIMB.consumeClick()) {
            boolean newState = !ClimberClientData.climbEnabled;
            // sendCommand takes the command text without the leading slash.
            mc.player.connection.sendCommand(newState ? "climb on" : "climb off");
            // The true argument shows the message on the action bar above the hotbar instead of in
            // chat.
            mc.player.displayClientMessage(
                    Component.literal(newState ? "§aClimbing enabled!" : "§cClimbing disabled."), true);
        }

        while (KEY_TOGGLE_STAMINA.consumeClick()) {
            boolean newState = !ClimberConfig.INSTANCE.isStaminaEnabled();
            mc.player.connection.sendCommand(newState ? "climb stamina on" : "climb stamina off");
            mc.player.displayClientMessage(
                    Component.literal(newState ? "§aStamina enabled!" : "§cStamina disabled."),
                    true);
        }
    }
}
