// Stand-in for Forge's IEventBus (not the real Forge): the calls the mod makes on a bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> type, Consumer<T> listener);
    boolean post(Event event);
}
