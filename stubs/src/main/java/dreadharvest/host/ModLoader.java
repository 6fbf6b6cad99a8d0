// Host boot (stand-in for Forge's mod loading): finds the @Mod class and @Mod.EventBusSubscriber classes on the class path,
// builds the mod, fires its registries, loads its configs and posts the setup, attribute, renderer and command events.
package dreadharvest.host;

import com.mojang.brigadier.CommandDispatcher;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load(boolean client) {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Set<String> candidates = scanClassPath();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : candidates) {
            Class<?> cls = loadQuietly(name);
            if (cls != null && cls.isAnnotationPresent(Mod.class)) {
                modClasses.add(cls);
            }
            if (cls != null && cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(cls);
            }
        }
        if (modClasses.isEmpty()) {
            throw new IllegalStateException("No @Mod class found on the class path");
        }
        Set<String> modIds = new LinkedHashSet<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            modIds.add(modId);
            ModLoadingContext.get().setActiveNamespace(modId);
            MODS.add(construct(modClass));
            for (Class<?> subscriber : subscribers) {
                Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                String target = info.modid().isEmpty() ? modId : info.modid();
                if (target.equals(modId) && Arrays.asList(info.value()).contains(FMLEnvironment.dist)) {
                    info.bus().bus().get().register(subscriber);
                }
            }
        }
        fireRegistries(modBus);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() != ModConfig.Type.CLIENT || client) {
                config.load(FMLPaths.CONFIGDIR.get());
            }
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        modBus.post(new EntityAttributeCreationEvent(ForgeHooks.attributesMap()));
        if (client) {
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            modBus.post(clientSetup);
            clientSetup.runEnqueuedWork();
        }
        ModLoadingContext.get().setActiveNamespace("minecraft");
    }

    /** The constructed mod instances. */
    public static List<Object> mods() {
        return List.copyOf(MODS);
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, null, null));
    }

    public static void registerClientCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher, null));
    }

    private static Object construct(Class<?> modClass) {
        try {
            try {
                return modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(FMLJavaModLoadingContext.get());
            } catch (NoSuchMethodException e) {
                return modClass.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), cause);
        }
    }

    private static void fireRegistries(IEventBus modBus) {
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            if (!order.contains(registry)) {
                order.add(registry);
            }
        }
        for (ForgeRegistry<?> registry : order) {
            modBus.post(new RegisterEvent(registry));
        }
    }

    private static Class<?> loadQuietly(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Set<String> scanClassPath() {
        Set<String> found = new TreeSet<>();
        Set<Path> seen = new LinkedHashSet<>();
        List<Path> entries = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                entries.add(Paths.get(entry).toAbsolutePath().normalize());
            }
        }
        for (int i = 0; i < entries.size(); i++) {
            Path entry = entries.get(i);
            if (!seen.add(entry) || !Files.exists(entry)) {
                continue;
            }
            try {
                if (Files.isDirectory(entry)) {
                    scanDirectory(entry, found);
                } else {
                    scanJar(entry, found, entries);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not scan class path entry " + entry, e);
            }
        }
        return found;
    }

    private static void scanDirectory(Path root, Set<String> found) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (matches(Files.readAllBytes(file))) {
                    String rel = root.relativize(file).toString().replace(File.separatorChar, '/');
                    found.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                }
            }
        }
    }

    private static void scanJar(Path jar, Set<String> found, List<Path> entries) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            Manifest manifest = file.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath != null) {
                for (String ref : classPath.trim().split("\\s+")) {
                    try {
                        Path p = ref.startsWith("file:") ? Paths.get(new java.net.URI(ref)) : jar.resolveSibling(ref);
                        entries.add(p.toAbsolutePath().normalize());
                    } catch (java.net.URISyntaxException | IllegalArgumentException ignored) {
                        // not a local path
                    }
                }
            }
            Enumeration<JarEntry> all = file.entries();
            while (all.hasMoreElements()) {
                JarEntry entry = all.nextElement();
                String name = entry.getName();
                if (!name.endsWith(".class") || name.startsWith("META-INF/") || name.endsWith("module-info.class")) {
                    continue;
                }
                try (InputStream in = file.getInputStream(entry)) {
                    if (matches(in.readAllBytes())) {
                        found.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
    }

    private static boolean matches(byte[] bytes) {
        return indexOf(bytes, MOD_DESC) >= 0 || indexOf(bytes, SUBSCRIBER_DESC) >= 0;
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
