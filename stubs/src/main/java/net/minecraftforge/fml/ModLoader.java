// Stand-in for Forge's net.minecraftforge.fml.ModLoader: loads the mods on the class path the way Forge would.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the @Mod and @Mod.EventBusSubscriber classes in the mod files on the class path (the folders
 * and jars with a META-INF/mods.toml), constructs each mod with its
 * own event bus, registers the subscribers on the bus and side they name, fires the registry events,
 * reads the configs, and fires the attribute, common-setup and client-setup events.
 */
public final class ModLoader {
    private static final List<String> SKIPPED = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "org/",
            "it/", "com/google/", "com/electronwill/", "javax/", "META-INF/", "module-info");

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();

    private ModLoader() {}

    /** The classes found on the class path outside the game's and the libraries' packages. */
    public static List<Class<?>> scannedClasses() { return CLASSES; }

    /** Loads every mod once, then (at every start) reads the configs from the game folder. Returns the mod ids. */
    public static synchronized List<String> loadMods() {
        if (MOD_BUSES.isEmpty()) construct();
        ModLoadingContext.get().configs().forEach((type, spec) -> MOD_BUSES.keySet().forEach(modid ->
                spec.load(FMLPaths.GAMEDIR.get().resolve("config").resolve(modid + "-" + type.extension() + ".toml"))));
        return List.copyOf(MOD_BUSES.keySet());
    }

    private static void construct() {
        Bootstrap.bootStrap();
        scan();
        for (Class<?> c : CLASSES) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            IEventBus bus = new EventBus();
            MOD_BUSES.put(mod.value(), bus);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            try {
                c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
            }
        }
        for (Class<?> c : CLASSES) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS
                    : MOD_BUSES.getOrDefault(sub.modid(), MOD_BUSES.values().iterator().next());
            bus.register(c);
        }
        for (IForgeRegistry<?> r : ForgeRegistries.ALL) postToMods(new RegisterEvent(r));
        postToMods(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        postToMods(setup);
        setup.runQueuedWork();
        if (FMLEnvironment.dist.isClient()) {
            postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
            postToMods(new EntityRenderersEvent.RegisterRenderers());
        }
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(MOD_BUSES.keySet());
        Language.load(namespaces);
    }

    private static void postToMods(Event e) { MOD_BUSES.values().forEach(b -> b.post(e)); }

    /** Every folder or jar on the class path with a META-INF/mods.toml is a mod file. */
    private static void scan() {
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                if (url.getProtocol().equals("jar")) {
                    String jar = url.getPath().substring("file:".length(), url.getPath().indexOf("!/"));
                    try (var fs = FileSystems.newFileSystem(Path.of(jar))) { scanRoot(fs.getPath("/")); }
                } else {
                    scanRoot(Path.of(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scanRoot(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                if (!rel.endsWith(".class") || SKIPPED.stream().anyMatch(rel::startsWith)) continue;
                try {
                    CLASSES.add(Class.forName(rel.substring(0, rel.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // a class the class path lists but can't define is not a mod's
                }
            }
        }
    }
}
