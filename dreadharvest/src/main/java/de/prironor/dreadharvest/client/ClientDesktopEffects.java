/*
 * Controls the client-side real-desktop effects: a consent screen shown once for each world,
 * client commands that toggle the effects, and trigger, which either writes a text file to the
 * Desktop or raises a warning window. onClientTick opens RealDesktopDisclaimerScreen for a world
 * key that has not been accepted. The screen's Continue button records acceptance both in a static
 * field for the current connection and in the saved config. trigger acts only when both config
 * flags are set and the current world key matches one of those two accepted keys. Logging out
 * clears the static keys, so a world that is not saved in config is prompted again on the next
 * join.
 */
package de.prironor.dreadharvest.client;

import com.mojang.brigadier.CommandDispatcher;

import de.prironor.dreadharvest.ClientboundDesktopEffectPacket;
import de.prironor.dreadharvest.DreadHarvest;
import de.prironor.dreadharvest.DreadHarvestClientConfig;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientDesktopEffects {
    /**
     * Timestamps in file names have one-second precision, so a random suffix is added as well to
     * separate files created within the same second.
     */
    private static final DateTimeFormatter FILE_STAMP = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");
    /**
     * The world key the prompt was last opened for. It keeps the tick handler from reopening the
     * screen for that world until logout.
     */
    private static String promptedWorldKey = "";
    /**
     * Acceptance that lasts only for the current connection. The saved config keeps a separate,
     * persistent copy.
     */
    private static String acceptedWorldKeyThisJoin = "";

    private ClientDesktopEffects() {
    }

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Registers /dreadharvestclient realdesktop enable|disable|status. These commands run only
        // on the client.
        dispatcher.register(Commands.m_82127_("dreadharvestclient")
                .then(Commands.m_82127_("realdesktop")
                        .then(Commands.m_82127_("enable")
                                .executes(context -> setRealDesktopEffects(context.getSource(), true)))
                        .then(Commands.m_82127_("disable")
                                .executes(context -> setRealDesktopEffects(context.getSource(), false)))
                        .then(Commands.m_82127_("status")
                                .executes(context -> status(context.getSource())))));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires at both the start and the end of a tick. Acting only at END runs
        // this handler once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Waits until a world and a player are loaded and no other screen is open, so the prompt
        // never replaces a screen that is already showing.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }

        String worldKey = currentWorldKey(minecraft);
        // A blank key means the world cannot be identified yet. An accepted world or one already
        // prompted during this join is not asked about again.
        if (worldKey.isBlank() || hasAcceptedWorld(worldKey) || worldKey.equals(promptedWorldKey)) {
            return;
        }

        // The key is recorded before the screen opens, so later ticks that pass the checks above
        // still do not reopen it.
        promptedWorldKey = worldKey;
        minecraft.m_91152_(new RealDesktopDisclaimerScreen(worldKey));
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        promptedWorldKey = "";
        acceptedWorldKeyThisJoin = "";
    }

    /**
     * The kind chooses the effect. PC_WARNING and OS_WARNING show a window whose message comes
     * from warningText, and the passed text is not used for them. Every other kind writes a file
     * containing the text.
     */
    public static void trigger(String kind, String text, boolean warning) {
        if (!DreadHarvestClientConfig.ENABLE_REAL_DESKTOP_EFFECTS.get() || !DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_DISCLAIMER.get()) {
            return;
        }

        String worldKey = currentWorldKey(Minecraft.m_91087_());
        // The world key must match either the key accepted during this join or the single world
        // saved in config. Having the flags set is not enough on another world.
        if (worldKey.isBlank() || (!worldKey.equals(acceptedWorldKeyThisJoin) && !worldKey.equals(DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_WORLD.get()))) {
            return;
        }

        // Null or blank text is replaced with a fixed line, so a written file is never empty.
        String safeText = text == null || text.isBlank() ? "Behind you" : text;
        if (ClientboundDesktopEffectPacket.PC_WARNING.equals(kind) || ClientboundDesktopEffectPacket.OS_WARNING.equals(kind)) {
            showErrorWarning(warningText());
        } else {
            writeDesktopFile(kind, safeText);
        }
    }

    /**
     * Enabling also marks the disclaimer as accepted and, when a world is loaded, saves that world
     * as the accepted one. Disabling only clears the enable flag and leaves the acceptance records
     * in place. Both paths save the config to disk.
     */
    private static int setRealDesktopEffects(CommandSourceStack source, boolean enabled) {
        DreadHarvestClientConfig.ENABLE_REAL_DESKTOP_EFFECTS.set(enabled);
        if (enabled) {
            DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_DISCLAIMER.set(true);
            String worldKey = currentWorldKey(Minecraft.m_91087_());
            if (!worldKey.isBlank()) {
                DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_WORLD.set(worldKey);
            }
        }
        DreadHarvestClientConfig.SPEC.save();

        source.m_288197_(() -> Component.m_237113_(enabled
                ? "Hushwalker: Echte Desktop-TXT-Dateien sind jetzt aktiviert."
                : "Hushwalker: Echte Desktop-TXT-Dateien sind jetzt deaktiviert."), false);
        // Brigadier treats the returned integer as the command's result count, and 1 signals
        // success.
        return 1;
    }

    private static int status(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_("Hushwalker real desktop effects: "
                + DreadHarvestClientConfig.ENABLE_REAL_DESKTOP_EFFECTS.get()
                + ", disclaimer accepted: "
                + DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_DISCLAIMER.get()
                + ", accepted world: " + DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_WORLD.get()), false);
        return 1;
    }

    /**
     * Builds the identity used for consent. A singleplayer save named Farm gives
     * "singleplayer:Farm". On a server, the first server-data field is used, or the second field
     * when the first is blank. Otherwise the key is "client:" plus the loaded world's dimension
     * id. An empty string means unknown, and every caller treats a blank key as "no world".
     */
    public static String currentWorldKey(Minecraft minecraft) {
        if (minecraft.m_91092_() != null) {
            String levelName = minecraft.m_91092_().m_129910_().m_5462_();
            return levelName == null ? "" : "singleplayer:" + levelName;
        }

        if (minecraft.m_91089_() != null) {
            String serverId = minecraft.m_91089_().f_105363_;
            if (serverId == null || serverId.isBlank()) {
                serverId = minecraft.m_91089_().f_105362_;
            }
            return serverId == null || serverId.isBlank() ? "" : "multiplayer:" + serverId;
        }

        return minecraft.f_91073_ == null ? "" : "client:" + minecraft.f_91073_.m_46472_().m_135782_();
    }

    /**
     * Returns false for a null or blank key, so an unknown world never counts as accepted.
     */
    public static boolean hasAcceptedWorld(String worldKey) {
        return worldKey != null && !worldKey.isBlank()
                && (worldKey.equals(acceptedWorldKeyThisJoin) || worldKey.equals(DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_WORLD.get()));
    }

    /**
     * Config holds only one accepted world, so accepting a second world overwrites the saved first
     * one. The per-join field still covers the current connection.
     */
    private static void acceptWorld(String worldKey) {
        acceptedWorldKeyThisJoin = worldKey;
        DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_DISCLAIMER.set(true);
        DreadHarvestClientConfig.ACCEPTED_REAL_DESKTOP_WORLD.set(worldKey);
        DreadHarvestClientConfig.SPEC.save();
    }

    private static void writeDesktopFile(String kind, String text) {
        // NOTE becomes "hushwalker", OS_WARNING becomes "os-warning", and any other kind becomes
        // "pc-warning". trigger sends both warning kinds elsewhere, so in practice non-NOTE kinds
        // get "pc-warning" here.
        String prefix = ClientboundDesktopEffectPacket.NOTE.equals(kind) ? "hushwalker" : ClientboundDesktopEffectPacket.OS_WARNING.equals(kind) ? "os-warning" : "pc-warning";
        // The name is the prefix, a yyyyMMdd-HHmmss stamp and 1 to 4 lowercase hex digits drawn
        // from 0..65535. For example, 255 becomes "ff".
        Path target = desktopFolder().resolve(prefix + "-" + LocalDateTime.now().format(FILE_STAMP)
                + "-" + Integer.toHexString(ThreadLocalRandom.current().nextInt(65536)) + ".txt");
        try {
            // Creating the parent does nothing when it already exists, and it also covers the
            // home-folder fallback from desktopFolder.
            Files.createDirectories(target.getParent());
            Files.writeString(target, text, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            // A write failure is only logged, so the game and the caller continue as normal.
            DreadHarvest.LOGGER.warn("Could not write real Desktop Hushwalker file {}", target, exception);
        }
    }

    private static String warningText() {
        // When the private-data flag is on, the message names the first usable LAN IPv4 address,
        // or "this device" if none is found.
        if (DreadHarvestClientConfig.PRIVATE_DATA_WARNINGS.get()) {
            return "Do you know this address? " + localLanAddress().orElse("this device");
        }
        return "I know where you live and I will visit you.";
    }

    /**
     * Walks the network interfaces in the order the system reports them, skipping any that are
     * down, loopback or virtual. Returns the first IPv4 address that is neither loopback nor
     * link-local. If reading the interfaces fails, or nothing qualifies, the result is empty.
     */
    private static Optional<String> localLanAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback() || networkInterface.isVirtual()) {
                    continue;
                }

                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return Optional.of(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException exception) {
            DreadHarvest.LOGGER.debug("Could not read local LAN address for Hushwalker warning", exception);
        }
        return Optional.empty();
    }

    private static void showErrorWarning(String text) {
        // Without a display neither a native window nor a Swing window can appear, so the message
        // is logged instead.
        if (GraphicsEnvironment.isHeadless()) {
            DreadHarvest.LOGGER.warn("Could not show Hushwalker error warning in a headless environment: {}", text);
            return;
        }

        // A native popup is tried first. The Swing dialog below is the fallback for non-Windows
        // systems or when the script cannot be started.
        if (showNativeTopMostWarning(text)) {
            return;
        }

        // Swing components must be created on the event dispatch thread, so the dialog is queued
        // there instead of being built on the game thread.
        SwingUtilities.invokeLater(() -> {
            try {
                // This changes the look and feel for all Swing windows in the JVM. If it fails,
                // the default look is kept and the dialog is still shown.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (ReflectiveOperationException | UnsupportedLookAndFeelException exception) {
                DreadHarvest.LOGGER.debug("Could not use the system look and feel for Hushwalker warning", exception);
            }

            try {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane pane = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
                // With a null parent the dialog is not tied to the game window and is centred on
                // the screen.
                JDialog dialog = pane.createDialog(null, "Observation");
                dialog.setAlwaysOnTop(true);
                dialog.setAutoRequestFocus(true);
                // A modeless dialog makes setVisible return at once instead of blocking the
                // dispatch thread until the user closes it.
                dialog.setModalityType(Dialog.ModalityType.MODELESS);
                dialog.setModal(false);
                dialog.setVisible(true);
                dialog.toFront();
                dialog.requestFocus();
            } catch (RuntimeException exception) {
                DreadHarvest.LOGGER.warn("Could not show Hushwalker error warning dialog", exception);
            }
        });
    }

    /**
     * Runs only when os.name contains "win". Returning true means cmd.exe was started, not that
     * the popup actually appeared, because the process is never waited on.
     */
    private static boolean showNativeTopMostWarning(String text) {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (!os.contains("win")) {
            return false;
        }

        try {
            Path script = writeWarningScript(text);
            new ProcessBuilder("cmd.exe", "/c", "\"" + script.toAbsolutePath() + "\"")
                    .redirectErrorStream(true)
                    .start();
            return true;
        } catch (IOException | RuntimeException exception) {
            DreadHarvest.LOGGER.warn("Could not show native Hushwalker warning dialog", exception);
            return false;
        }
    }

    private static Path writeWarningScript(String text) throws IOException {
        // Scripts are written to a hushwalker-scripts folder under the directory held in f_91069_.
        // Their file names are fixed, so each warning overwrites the previous scripts.
        Path folder = Minecraft.m_91087_().f_91069_.toPath().resolve("hushwalker-scripts").normalize();
        Files.createDirectories(folder);
        Path visualBasic = folder.resolve("hushwalker-warning.vbs");
        Path batch = folder.resolve("hushwalker-warning.bat");
        // The text is placed inside a VBScript string literal, so embedded quotes are doubled
        // first by vbsDoubleQuoted.
        String script = """
                Set shell = CreateObject("WScript.Shell")
                shell.Popup "%s", 0, "Observation", 4160
                """.formatted(vbsDoubleQuoted(text));
        // %~dp0 expands to the batch file's own folder, so the .vbs file is found whatever the
        // working directory is. Using start lets cmd.exe exit without waiting for the popup.
        String launcher = """
                @echo off
                start "" wscript.exe "%~dp0hushwalker-warning.vbs"
                """;
        Files.writeString(visualBasic, script, StandardCharsets.UTF_8);
        Files.writeString(batch, launcher, StandardCharsets.UTF_8);
        return batch;
    }

    /**
     * VBScript escapes a quote inside a string by doubling it, so He said "hi" becomes He said
     * ""hi"". No other characters are changed.
     */
    private static String vbsDoubleQuoted(String text) {
        return text.replace("\"", "\"\"");
    }

    /**
     * Uses a Desktop folder under user.home and falls back to home itself when that folder does
     * not exist. If the property is missing, the home folder is the current directory.
     */
    private static Path desktopFolder() {
        Path home = Path.of(System.getProperty("user.home", ".")).normalize();
        Path desktop = home.resolve("Desktop");
        if (Files.isDirectory(desktop)) {
            return desktop;
        }
        return home;
    }

    /**
     * A consent screen with two buttons for a single world key. privateDataEnabled starts with the
     * config value and changes only here, and it is written back to config only when Continue is
     * pressed.
     */
    private static final class RealDesktopDisclaimerScreen extends Screen {
        private final String worldKey;
        private boolean privateDataEnabled;

        private RealDesktopDisclaimerScreen(String worldKey) {
            super(Component.m_237113_("Hushwalker Desktop Effects"));
            this.worldKey = worldKey;
            this.privateDataEnabled = DreadHarvestClientConfig.PRIVATE_DATA_WARNINGS.get();
        }

        @Override
        protected void m_7856_() {
            // Two buttons 136 wide and 14 apart are centred 36 px above the bottom. With a width
            // of 427 the centre is 213, so Continue starts at 213 - 136 - 7 = 70 and Toggle PII
            // starts at 220.
            int buttonWidth = 136;
            int gap = 14;
            int y = this.f_96544_ - 36;

            this.m_142416_(Button.m_253074_(Component.m_237113_("Continue"), button -> {
                DreadHarvestClientConfig.PRIVATE_DATA_WARNINGS.set(this.privateDataEnabled);
                // The world is accepted even when effects are disabled. trigger still requires the
                // enable flag, and the chat message reports which of the two cases applies.
                acceptWorld(this.worldKey);
                Minecraft minecraft = Minecraft.m_91087_();
                if (minecraft.f_91074_ != null) {
                    minecraft.f_91074_.m_5661_(Component.m_237113_(DreadHarvestClientConfig.ENABLE_REAL_DESKTOP_EFFECTS.get()
                            ? "Hushwalker: real PC effects enabled for this world."
                            : "Hushwalker: real PC effects stay disabled."), false);
                }
                // Setting the screen to null closes the disclaimer and returns to the game.
                minecraft.m_91152_(null);
            }).m_252987_(this.f_96543_ / 2 - buttonWidth - gap / 2, y, buttonWidth, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("Toggle PII"), button -> this.privateDataEnabled = !this.privateDataEnabled)
                    .m_252987_(this.f_96543_ / 2 + gap / 2, y, buttonWidth, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(graphics);
            int centerX = this.f_96543_ / 2;
            int y = this.f_96544_ / 2 - 88;
            graphics.m_280653_(this.f_96547_, Component.m_237113_("This mod is a horror game, and will affect your world."), centerX, y, 0xFFFFFFFF);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("This mod can access your PC for horror effects."), centerX, y + 14, 0xFFFFFFFF);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("It can create text files on your Desktop and show real warning windows."), centerX, y + 28, 0xFFFFFFFF);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("It can resize, shake, and obscure the Minecraft window for scares."), centerX, y + 42, 0xFFFFFFFF);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("It will not power off, restart, or shut down your real PC."), centerX, y + 56, 0xFFFFFF88);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("All desktop files created by the mod are harmless and easy to delete."), centerX, y + 70, 0xFFFFFF88);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("No browser history, documents, passwords, or physical home address are read."), centerX, y + 84, 0xFFFFFF88);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("With a selected microphone, it can temporarily replay short clips of your voice."), centerX, y + 98, 0xFFFFAAAA);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("Personally Identifiable Information about you may be shown at any given time."), centerX, y + 126, 0xFFFF5555);
            graphics.m_280653_(this.f_96547_, Component.m_237113_("This can be changed before continuing with Toggle PII."), centerX, y + 140, 0xFFFFFFFF);
            Component pii = Component.m_237113_("Personally Identifiable Information is " + (this.privateDataEnabled ? "ENABLED" : "DISABLED"));
            graphics.m_280653_(this.f_96547_, pii, centerX, y + 170, this.privateDataEnabled ? 0xFF55FF55 : 0xFFFF5555);
            // The superclass call comes after the text, so the buttons are drawn on top of it.
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_6913_() {
            return false;
        }

        @Override
        public void m_7379_() {
        }
    }
}
