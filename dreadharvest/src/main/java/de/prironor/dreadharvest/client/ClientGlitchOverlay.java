/*
 * Drives a client-side scare effect. trigger starts a countdown that drops once at the end of each
 * client tick; while it runs, the HUD gets a red pulsing overlay, or, for one special message, a
 * full-screen broken-broadcast screen, and warning mode adds camera sway. Warning triggers also
 * record the window's position and size, so the tick handler can shrink and jitter the window and
 * then put it back when the shake count reaches zero or on logout. Each trigger forces two
 * chunk-distance options to 2 and saves the earlier values once, so logout can restore them. Title
 * and pause screens get a red banner and red exit buttons with a tooltip.
 */
package de.prironor.dreadharvest.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientGlitchOverlay {
	/**
	 * Remaining overlay ticks. maxGlitchTicks keeps the largest duration since the last expiry and
	 * is the divisor for the fade progress.
	 */
	private static int glitchTicks;
	private static int maxGlitchTicks;
	private static String message = "SIGNAL LOST";
	private static boolean warning;
	/**
	 * Null means nothing is saved and the options are not currently overridden.
	 */
	private static Integer previousRenderDistance;
	private static Integer previousSimulationDistance;
	private static int windowShakeTicks;
	/**
	 * base* fields hold the window geometry at capture time; shakeBase* fields are the shake
	 * centre, which moves inward once the window has shrunk.
	 */
	private static int baseWindowX;
	private static int baseWindowY;
	private static int baseWindowWidth;
	private static int baseWindowHeight;
	private static int shakeBaseWindowX;
	private static int shakeBaseWindowY;
	private static boolean windowShrunk;
	private static boolean hasBaseWindowPosition;

	private ClientGlitchOverlay() {
	}

	public static void trigger(int ticks) {
		trigger(ticks, "SIGNAL LOST", false);
	}

	/**
	 * Overlapping triggers never shorten a running effect, because both counters take the max:
	 * with 40 ticks left, trigger(20) keeps 40. The message and warning flag are replaced
	 * outright, so the latest caller decides the look. Window shake is capped at 160 ticks.
	 */
	public static void trigger(int ticks, String text, boolean warningMode) {
		glitchTicks = Math.max(glitchTicks, ticks);
		maxGlitchTicks = Math.max(maxGlitchTicks, ticks);
		message = text == null || text.isBlank() ? "SIGNAL LOST" : text;
		warning = warningMode;
		if (warningMode) {
			windowShakeTicks = Math.max(windowShakeTicks, Math.min(ticks, 160));
			// Capture is skipped while a geometry is already held, so a second warning trigger
			// mid-shake keeps the original position rather than a shaken one.
			captureWindowPosition(Minecraft.m_91087_());
		}
		// Runs on every trigger, whether or not it is a warning.
		applyLowChunkDistance();
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Reapplies the low distances whenever nothing is saved and f_91073_ is non-null, so after
		// logout restores the values, the next session is forced down again.
		if (event.phase == TickEvent.Phase.END && minecraft.f_91073_ != null && previousRenderDistance == null) {
			applyLowChunkDistance();
		}
		// The shake runs before the decrement, so the last shaken frame uses a count of 1, and the
		// window is restored in the same tick the count reaches zero.
		if (event.phase == TickEvent.Phase.END && windowShakeTicks > 0) {
			shakeMinecraftWindow(minecraft);
			windowShakeTicks--;
			if (windowShakeTicks == 0) {
				restoreWindowPosition(minecraft);
			}
		}
		if (event.phase == TickEvent.Phase.END && glitchTicks > 0) {
			glitchTicks--;
			// On expiry the overlay resets fully, so the next trigger starts its progress again
			// from 1.
			if (glitchTicks == 0) {
				maxGlitchTicks = 0;
				warning = false;
				message = "SIGNAL LOST";
			}
		}
	}

	@SubscribeEvent
	public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		// glitchTicks is not cleared here and runs out on its own.
		restoreChunkDistance();
		restoreWindowPosition(Minecraft.m_91087_());
		windowShakeTicks = 0;
	}

	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof TitleScreen) && !(event.getScreen() instanceof PauseScreen)) {
			return;
		}

		for (GuiEventListener listener : event.getListenersList()) {
			// isExitLike matches lowercase substrings of the label, in English and German.
			if (listener instanceof AbstractWidget widget && isExitLike(widget)) {
				widget.setFGColor(0xFFFF5555);
				widget.m_257544_(Tooltip.m_257550_(Component.m_237113_("The Hushwalker is watching.")));
				widget.f_93623_ = true;
			}
		}
	}

	@SubscribeEvent
	public static void onScreenRender(ScreenEvent.Render.Post event) {
		if (!(event.getScreen() instanceof TitleScreen) && !(event.getScreen() instanceof PauseScreen)) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		String text = "THE HUSHWALKER WON'T LET GO";
		int width = minecraft.m_91268_().m_85445_();
		int textWidth = minecraft.f_91062_.m_92895_(text);
		// Drawn in the Post phase, after the screen itself, so the banner sits on top, centred 12
		// px from the top.
		event.getGuiGraphics().m_280056_(minecraft.f_91062_, text, (width - textWidth) / 2, 12, 0xFFFF3333, false);
	}

	@SubscribeEvent
	public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
		// Sway applies only in warning mode and uses glitchTicks as its phase: roll swings by up
		// to ±2.25, yaw by ±0.65 and pitch by ±0.45.
		if (glitchTicks <= 0 || !warning) {
			return;
		}

		float shake = (float) (Math.sin(glitchTicks * 0.75D) * 2.25D);
		event.setRoll(event.getRoll() + shake);
		event.setYaw(event.getYaw() + (float) (Math.sin(glitchTicks * 0.41D) * 0.65D));
		event.setPitch(event.getPitch() + (float) (Math.cos(glitchTicks * 0.52D) * 0.45D));
	}

	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiEvent.Post event) {
		if (glitchTicks <= 0) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		GuiGraphics graphics = event.getGuiGraphics();
		int width = minecraft.m_91268_().m_85445_();
		int height = minecraft.m_91268_().m_85446_();
		// Progress falls from 1 toward 0 as glitchTicks runs down and fades only the full-screen
		// tint: with 30 of 60 ticks left it is 0.5, so a warning tint alpha of 48 becomes 24.
		float progress = maxGlitchTicks == 0 ? 1F : (float) glitchTicks / maxGlitchTicks;

		// The error screen replaces the normal overlay entirely and is chosen by an exact message
		// match.
		if (isBuggedErrorScreen()) {
			renderBuggedErrorScreen(graphics, width, height, progress);
			return;
		}

		boolean softMessage = isSoftMessage();
		boolean runMessage = isRunMessage();
		// Three intensity tiers: soft messages, the run message, then everything else. pulse is
		// the band's alpha; for example, with |sin| at 1 the default tier reaches 160.
		int pulse = softMessage
				? (int) (24 + 34 * Math.abs(Math.sin(glitchTicks * 0.45D)))
				: runMessage
				? (int) (34 + 54 * Math.abs(Math.sin(glitchTicks * 0.45D)))
				: (int) (70 + 90 * Math.abs(Math.sin(glitchTicks * 0.45D)));
		int backgroundAlpha = softMessage
				? warning ? 26 : 18
				: runMessage
				? 20
				: warning ? 48 : 72;
		int lineAlpha = softMessage ? 28 : runMessage ? 42 : 70;
		// Alpha shifted into the top byte with zero RGB gives a black tint.
		graphics.m_280509_(0, 0, width, height, (int) (backgroundAlpha * progress) << 24);
		graphics.m_280509_(0, height / 2 - 28, width, height / 2 + 28, (pulse << 24) | 0x3B0000);
		for (int i = 0; i < 7; i++) {
			// Each of the seven lines moves at its own speed, 9 to 15 px per tick, and wraps with
			// floorMod; Math.max(1, height) avoids a modulo by zero.
			int y = Math.floorMod(glitchTicks * (9 + i) + i * 31, Math.max(1, height));
			// Colours step up from 0xAA0000 by 0x000706 per line.
			int color = (lineAlpha << 24) | (0xAA0000 + i * 0x000706);
			graphics.m_280509_(0, y, width, Math.min(height, y + 2 + (i % 3)), color);
		}
		int textWidth = minecraft.f_91062_.m_92895_(message);
		// The text jitters by -1, 0 or +1 px following glitchTicks mod 3.
		graphics.m_280056_(minecraft.f_91062_, message, (width - textWidth) / 2 + (glitchTicks % 3) - 1, height / 2 - 4, 0xFFFF2A2A, false);
	}

	/**
	 * Layers are drawn back to front, each fill painting over the earlier ones: opaque black,
	 * upper bars, lower bars, noise, tear lines, black edge strips, then text.
	 */
	private static void renderBuggedErrorScreen(GuiGraphics graphics, int width, int height, float progress) {
		Minecraft minecraft = Minecraft.m_91087_();
		int top = Math.max(16, height / 18);
		int bottom = height - top;

		graphics.m_280509_(0, 0, width, height, 0xFF000000);

		// Jittering colour bars in the style of a broadcast test pattern
		int[] topBars = { 0xFFE7E7E0, 0xFFE0DF15, 0xFF17D9D4, 0xFF10D822, 0xFFD41BD5, 0xFFD0181F, 0xFF1512CE };
		// barWidth is floored, so the last bar runs to width to cover the leftover pixels: a width
		// of 320 gives 45-px bars, and the seventh spans 270 to 320.
		int barWidth = Math.max(1, width / topBars.length);
		int jitter = (int) Math.round(Math.sin(glitchTicks * 0.77D) * 9D);
		for (int index = 0; index < topBars.length; index++) {
			// Even bars shift by jitter (±9) and odd bars by minus half of it, so neighbours
			// overlap or leave gaps; x0 and x1 are clamped to the screen when drawn.
			int x0 = index * barWidth + (index % 2 == 0 ? jitter : -jitter / 2);
			int x1 = index == topBars.length - 1 ? width : (index + 1) * barWidth + (index % 2 == 0 ? jitter : -jitter / 2);
			graphics.m_280509_(Math.max(0, x0), top, Math.min(width, x1), height * 2 / 3, topBars[index]);
		}

		int lowerY = height * 2 / 3;
		int[] lowerBars = { 0xFF0B1D56, 0xFFE6E6E6, 0xFF151515, 0xFF26004B, 0xFF070707, 0xFF111111 };
		int lowerWidth = Math.max(1, width / lowerBars.length);
		for (int index = 0; index < lowerBars.length; index++) {
			int x0 = index * lowerWidth;
			int x1 = index == lowerBars.length - 1 ? width : (index + 1) * lowerWidth;
			graphics.m_280509_(x0, lowerY, x1, bottom, lowerBars[index]);
		}

		// Seventy noise dashes cycle their grey and alpha with the tick: alpha stays within 28 to
		// 119 and grey within 42 to 201, so each packs into one byte.
		for (int i = 0; i < 70; i++) {
			int y = Math.floorMod(glitchTicks * (3 + i % 7) + i * 29, Math.max(1, height));
			int x = Math.floorMod(glitchTicks * (11 + i % 5) + i * 53, Math.max(1, width));
			int noiseWidth = 4 + i % 17;
			int alpha = 28 + ((i * 7 + glitchTicks) % 92);
			int gray = 42 + ((i * 19 + glitchTicks * 3) % 160);
			int color = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
			graphics.m_280509_(x, y, Math.min(width, x + noiseWidth), Math.min(height, y + 1 + i % 3), color);
		}

		for (int i = 0; i < 14; i++) {
			int y = Math.floorMod(glitchTicks * (5 + i) + i * 47, Math.max(1, height));
			int xOffset = (int) Math.round(Math.sin((glitchTicks + i * 21) * 0.36D) * 34D);
			int alpha = 45 + (i * 11) % 90;
			graphics.m_280509_(xOffset, y, width + xOffset, Math.min(height, y + 2 + i % 4), (alpha << 24) | 0xFFFFFF);
			if (i % 3 == 0) {
				graphics.m_280509_(-xOffset, Math.min(height, y + 4), width - xOffset, Math.min(height, y + 6), (alpha << 24) | 0x990000);
			}
		}

		// Black strips frame the top and bottom margins over any noise.
		graphics.m_280509_(0, top - 2, width, top, 0xDD000000);
		graphics.m_280509_(0, bottom, width, height, 0xDD000000);

		String title = "NO SIGNAL";
		String error = "HUSHWALKER ERROR";
		String detail = "SYSTEM FEED LOST";
		// The title jitters by glitchTicks mod 5, the error line by mod 4 and the detail line by
		// mod 3, so the three lines drift out of step.
		int titleX = (width - minecraft.f_91062_.m_92895_(title)) / 2 + (glitchTicks % 5) - 2;
		// Keeps the title at least 18 px below the top margin on short screens.
		int titleY = Math.max(top + 18, height / 2 - 20);
		// A dark copy offset by 2 px acts as a shadow under the white title.
		graphics.m_280056_(minecraft.f_91062_, title, titleX + 2, titleY + 2, 0xAA000000, false);
		graphics.m_280056_(minecraft.f_91062_, title, titleX, titleY, 0xFFFFFFFF, false);
		graphics.m_280056_(minecraft.f_91062_, error, (width - minecraft.f_91062_.m_92895_(error)) / 2 - (glitchTicks % 4), titleY + 18, 0xFFFF2020, false);
		graphics.m_280056_(minecraft.f_91062_, detail, (width - minecraft.f_91062_.m_92895_(detail)) / 2 + (glitchTicks % 3), titleY + 32, 0xFFFFEDED, false);
	}

	private static boolean isBuggedErrorScreen() {
		return "HUSHWALKER_ERROR_SCREEN".equals(message);
	}

	/**
	 * Unlike the other two checks, which need the exact text, this one ignores case.
	 */
	private static boolean isSoftMessage() {
		String normalized = message.toLowerCase(Locale.ROOT);
		return normalized.equals("signal lost")
				|| normalized.equals("behind you");
	}

	private static boolean isRunMessage() {
		return "DON'T HIDE JUST RUN".equals(message);
	}

	/**
	 * This is a substring match, so any label containing one of these words counts; for example,
	 * "Save and Quit to Title" matches "quit".
	 */
	private static boolean isExitLike(AbstractWidget widget) {
		String text = widget.m_6035_().getString().toLowerCase(Locale.ROOT);
		return text.contains("quit")
				|| text.contains("exit")
				|| text.contains("disconnect")
				|| text.contains("save and quit")
				|| text.contains("beenden")
				|| text.contains("trennen")
				|| text.contains("speichern");
	}

	// Forces render and simulation distance down to 2, remembering the player's values once
	private static void applyLowChunkDistance() {
		Minecraft minecraft = Minecraft.m_91087_();
		// Returns without saving anything, so the tick handler retries on a later tick.
		if (minecraft.f_91066_ == null) {
			return;
		}

		// Saving only while null stops a repeat call from recording the already forced 2 as the
		// value to restore.
		if (previousRenderDistance == null) {
			previousRenderDistance = minecraft.f_91066_.m_231984_().m_231551_();
			previousSimulationDistance = minecraft.f_91066_.m_232001_().m_231551_();
		}
		minecraft.f_91066_.m_231984_().m_231514_(2);
		minecraft.f_91066_.m_232001_().m_231514_(2);
	}

	private static void restoreChunkDistance() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91066_ == null || previousRenderDistance == null || previousSimulationDistance == null) {
			return;
		}

		minecraft.f_91066_.m_231984_().m_231514_(previousRenderDistance);
		minecraft.f_91066_.m_232001_().m_231514_(previousSimulationDistance);
		// Clearing the saved values lets the next applyLowChunkDistance capture fresh ones.
		previousRenderDistance = null;
		previousSimulationDistance = null;
	}

	private static void captureWindowPosition(Minecraft minecraft) {
		// When m_85440_() is true nothing is captured, hasBaseWindowPosition stays false and
		// shaking does nothing.
		if (minecraft == null || minecraft.m_91268_() == null || hasBaseWindowPosition || minecraft.m_91268_().m_85440_()) {
			return;
		}
		Window window = minecraft.m_91268_();
		// The GLFW getters write their results into one-element arrays.
		int[] x = new int[1];
		int[] y = new int[1];
		int[] width = new int[1];
		int[] height = new int[1];
		GLFW.glfwGetWindowPos(window.m_85439_(), x, y);
		GLFW.glfwGetWindowSize(window.m_85439_(), width, height);
		baseWindowX = x[0];
		baseWindowY = y[0];
		baseWindowWidth = width[0];
		baseWindowHeight = height[0];
		shakeBaseWindowX = baseWindowX;
		shakeBaseWindowY = baseWindowY;
		windowShrunk = false;
		hasBaseWindowPosition = true;
	}

	private static void shakeMinecraftWindow(Minecraft minecraft) {
		if (minecraft == null || minecraft.m_91268_() == null || minecraft.m_91268_().m_85440_()) {
			return;
		}

		// Captures lazily if trigger could not, and skips this tick if capture still fails.
		if (!hasBaseWindowPosition) {
			captureWindowPosition(minecraft);
		}
		if (!hasBaseWindowPosition) {
			return;
		}

		shrinkMinecraftWindow(minecraft);
		long handle = minecraft.m_91268_().m_85439_();
		// Offsets reach up to ±8 px horizontally and ±5 px vertically around the shake centre.
		int dx = (int) Math.round(Math.sin(windowShakeTicks * 0.91D) * 8D);
		int dy = (int) Math.round(Math.cos(windowShakeTicks * 1.17D) * 5D);
		GLFW.glfwSetWindowPos(handle, shakeBaseWindowX + dx, shakeBaseWindowY + dy);
	}

	// Shrinks the window once to 78% of its size, kept centred on its old position
	private static void shrinkMinecraftWindow(Minecraft minecraft) {
		if (windowShrunk || minecraft == null || minecraft.m_91268_() == null || minecraft.m_91268_().m_85440_()) {
			return;
		}

		// Sizes have floors of 640x360. A 640x480 window gives newWidth 640, which is not smaller,
		// so it is marked shrunk without resizing. A 1000x800 window becomes 780x624, and the
		// centre shifts by 110 and 88 px.
		int newWidth = Math.max(640, (int) Math.round(baseWindowWidth * 0.78D));
		int newHeight = Math.max(360, (int) Math.round(baseWindowHeight * 0.78D));
		if (newWidth >= baseWindowWidth || newHeight >= baseWindowHeight) {
			windowShrunk = true;
			return;
		}

		shakeBaseWindowX = baseWindowX + (baseWindowWidth - newWidth) / 2;
		shakeBaseWindowY = baseWindowY + (baseWindowHeight - newHeight) / 2;
		long handle = minecraft.m_91268_().m_85439_();
		GLFW.glfwSetWindowSize(handle, newWidth, newHeight);
		GLFW.glfwSetWindowPos(handle, shakeBaseWindowX, shakeBaseWindowY);
		windowShrunk = true;
	}

	private static void restoreWindowPosition(Minecraft minecraft) {
		// Even when it cannot touch the window, it clears the flags so the next capture takes
		// fresh geometry.
		if (minecraft == null || minecraft.m_91268_() == null || !hasBaseWindowPosition || minecraft.m_91268_().m_85440_()) {
			hasBaseWindowPosition = false;
			windowShrunk = false;
			return;
		}

		long handle = minecraft.m_91268_().m_85439_();
		// windowShrunk is also set in the no-resize case, where resetting to the base size changes
		// nothing.
		if (windowShrunk && baseWindowWidth > 0 && baseWindowHeight > 0) {
			GLFW.glfwSetWindowSize(handle, baseWindowWidth, baseWindowHeight);
		}
		GLFW.glfwSetWindowPos(handle, baseWindowX, baseWindowY);
		hasBaseWindowPosition = false;
		windowShrunk = false;
	}
}
