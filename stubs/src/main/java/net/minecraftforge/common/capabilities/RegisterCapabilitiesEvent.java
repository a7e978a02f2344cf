// Stand-in for Forge's RegisterCapabilitiesEvent (not the real Forge): marks a capability type as registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public void register(Class<?> type) { CapabilityManager.get(type).registered = true; }
}
