// Stand-in for Forge's mod loading (finds @Mod and subscriber classes, boots the mod).
package dreadharvest.host;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.*;
import net.minecraftforge.registries.*;

public final class ModLoader {
    private static boolean loaded;

    public static void load(boolean client) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            boot(client);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static void boot(boolean client) throws IOException {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = new ArrayList<>();
        for (String name : scanClassPath()) {
            try {
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // not loadable here (e.g. a class of a missing optional dependency)
            }
        }
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            ModLoadingContext.get().activeNamespace = mod.value();
            construct(modClass);
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber with an empty modid is registered once for every @Mod class found
                // on the class path. Forge only considers subscribers from the mod's own file.
                if (info != null && (info.modid().isEmpty() || info.modid().equals(mod.value()))
                        && Arrays.asList(info.value()).contains(FMLEnvironment.dist)) {
                    info.bus().bus().get().register(subscriber);
                }
            }
        }
        Set<ForgeRegistry<?>> registries = new LinkedHashSet<>();
        registries.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        registries.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        registries.addAll(ForgeRegistry.all());
        registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        for (ModConfig config : ModLoadingContext.get().configs) {
            // SERVER configs are loaded here at boot from the config folder too. Forge loads them
            // per world, from the world's serverconfig folder, when a server starts.
            if (config.getType() != ModConfig.Type.CLIENT || client) {
                config.load(FMLPaths.CONFIGDIR.get());
            }
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        modBus.post(new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));
        if (client) {
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, null, null));
    }

    public static void registerClientCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher, null));
    }

    private static void construct(Class<?> modClass) {
        try {
            // A constructor taking FMLJavaModLoadingContext is required here; Forge also accepts a
            // no-argument constructor.
            modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(FMLJavaModLoadingContext.get());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), exception.getCause() != null ? exception.getCause() : exception);
        }
    }

    /** Names of the classes carrying @Mod or @Mod.EventBusSubscriber, from directories and jars (and their Class-Path). */
    private static Set<String> scanClassPath() throws IOException {
        Set<String> found = new TreeSet<>();
        Set<Path> seen = new HashSet<>();
        Deque<Path> entries = new ArrayDeque<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            entries.add(Path.of(entry));
        }
        while (!entries.isEmpty()) {
            Path entry = entries.poll().toAbsolutePath().normalize();
            if (!seen.add(entry) || !Files.exists(entry)) {
                continue;
            }
            if (Files.isDirectory(entry)) {
                try (Stream<Path> files = Files.walk(entry)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = entry.relativize(file).toString().replace(File.separatorChar, '/');
                        if (name.endsWith(".class") && isModClass(Files.readAllBytes(file))) {
                            found.add(className(name));
                        }
                    }
                }
                continue;
            }
            try (JarFile jar = new JarFile(entry.toFile())) {
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                for (String reference : classPath == null ? new String[0] : classPath.trim().split("\\s+")) {
                    entries.add(reference.startsWith("file:") ? Path.of(URI.create(reference)) : entry.resolveSibling(reference));
                }
                for (JarEntry file : Collections.list(jar.entries())) {
                    if (file.getName().endsWith(".class") && isModClass(jar.getInputStream(file).readAllBytes())) {
                        found.add(className(file.getName()));
                    }
                }
            }
        }
        return found;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - 6).replace('/', '.');
    }

    /**
     * Any class whose bytes contain either descriptor matches, not only annotated ones. Forge
     * reads parsed annotation data instead, and here the getAnnotation checks in boot filter out
     * the extra matches.
     */
    private static boolean isModClass(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        return text.contains("Lnet/minecraftforge/fml/common/Mod;")
                || text.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
    }
}
