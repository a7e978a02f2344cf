// Stand-in for Forge's mod loader (not the real Forge): reads the mod ids from META-INF/mods.toml, constructs each @Mod
// class, subscribes @Mod.EventBusSubscriber classes to the bus and dist they name, then fires the loading events.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([^\"]+)\"\\s*");

    public static void loadMods(List<KeyMapping> keyMappings) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        // Every mods.toml on the classpath counts, and all class files under its root are loaded,
        // with none of Forge's dependency ordering.
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path file = Path.of(toml.toURI());
            for (String line : Files.readAllLines(file)) {
                Matcher m = MOD_ID.matcher(line);
                if (m.matches()) ModList.get().ids.add(m.group(1));
            }
            Path root = file.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(DistExecutor.DIST))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && ModList.get().isLoaded(mod.value())) c.getConstructor().newInstance();
        }
        // RegisterEvent goes out only for sound events and blocks, and the client events go out on
        // every dist, where Forge covers every registry and fires client events only on the
        // client.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }
}
