// Stand-in for Forge's DeferredRegister (not the real Forge): fills a registry when its registry event comes.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    /**
     * Once its registry event has fired, Forge throws here, whereas this stub accepts the entry,
     * and only a later event would register it.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        @SuppressWarnings("unchecked") RegistryObject<T> key = (RegistryObject<T>) object;
        entries.put(key, supplier);
        return object;
    }

    public void register(IEventBus modBus) { modBus.addListener(this::onRegister); }

    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) return;
        entries.forEach((object, supplier) -> {
            object.value = supplier.get();
            registry.register(object.getId(), object.value);
        });
    }
}
