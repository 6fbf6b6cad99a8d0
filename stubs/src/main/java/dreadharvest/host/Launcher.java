// Stand-in for the Minecraft client launcher: boots the host with the mod and plays the player's part from standard input.
package dreadharvest.host;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Launcher {
    private final Host host;

    private Launcher(Host host) {
        this.host = host;
    }

    /** Arguments: [gameDir] [seed] [playerName]; the world is gameDir/saves/world. */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 20230612L;
        Launcher launcher = new Launcher(Host.start(gameDir, "world", seed, args.length > 2 ? args[2] : "Dev"));
        launcher.host.tick(1);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            if (line.trim().equals("quit") || !launcher.host.client.isRunning() || launcher.host.client.f_91074_ == null) {
                break;
            }
            try {
                launcher.act(line.trim());
            } catch (RuntimeException exception) {
                System.out.println("[error] " + exception);
            }
            System.out.flush();
        }
        launcher.host.quit();
        System.exit(0);
    }

    private void act(String line) throws Exception {
        String[] words = line.split(" +");
        ServerPlayer player = host.player;
        ServerLevel level = player.m_284548_();
        switch (words[0]) {
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    host.tick(1);
                    Thread.sleep(50); // 20 ticks a second, as the game runs
                }
            }
            case "hold" -> {
                ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                System.out.println("Holding " + stack);
            }
            case "use" -> use(player, level, words);
            case "place" -> {
                BlockPos pos = pos(words, 1);
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
                if (level.m_8055_(pos).m_247087_()) {
                    player.m_21120_(InteractionHand.MAIN_HAND).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
                }
                System.out.println(blockAt(level, pos));
            }
            case "break" -> {
                BlockPos pos = pos(words, 1);
                // Breaking is instant, always drops, and never wears the held tool here, whereas
                // Minecraft's ServerPlayerGameMode makes a survival player mine over time and
                // checks the game mode.
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) {
                    level.m_46953_(pos, true, player);
                }
                System.out.println(blockAt(level, pos));
            }
            case "move" -> player.m_6021_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "look" -> {
                player.m_146922_(Float.parseFloat(words[1]));
                player.m_146926_(Float.parseFloat(words[2]));
                player.f_20885_ = player.m_146908_();
            }
            case "attack" -> attack(player, level);
            case "join" -> join(words[1]);
            case "leave" -> leave(words[1]);
            case "inspect" -> inspect(level, pos(words, 1));
            case "status" -> status(player, level);
            case "tab" -> host.client.m_91403_().getOnlinePlayers()
                    .forEach(info -> System.out.println("[tab] " + info.getProfile().getName() + " " + info.getLatency() + " ms"));
            case "pause" -> host.client.m_91152_(new PauseScreen(true));
            case "title" -> host.client.m_91152_(new TitleScreen());
            case "sound" -> host.client.m_91152_(new SoundOptionsScreen(host.client.f_91080_, host.client.f_91066_));
            case "click" -> host.client.clickScreen(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "esc" -> host.client.pressKey(256);
            case "screenshot" -> {
                File file = new File(words[1]).getAbsoluteFile();
                ImageIO.write(host.client.renderFrame(), "png", file);
                System.out.println("[file] " + file);
                host.client.getLastFrameVertexCounts().forEach((type, vertices) -> System.out.println("  drawn " + type + ": " + vertices + " vertices"));
            }
            default -> host.type(line);
        }
        // Every command is followed by one tick, and between commands the world stands still,
        // whereas the game ticks twenty times a second on its own.
        host.tick(1);
    }

    // a friend joining the integrated server at the world spawn, with a connection that prints what it receives
    private void join(String name) {
        GameProfile profile = Host.offlineProfile(name);
        if (host.server.m_6846_().m_11259_(profile.getId()) != null) {
            System.out.println(name + " is already online.");
            return;
        }
        ServerPlayer friend = new ServerPlayer(host.server, host.server.m_129783_(), profile);
        ClientPacketListener connection = new ClientPacketListener(host.client, name);
        friend.f_8906_.receiver = connection::accept;
        host.server.m_6846_().placeNewPlayer(friend);
    }

    private void leave(String name) {
        ServerPlayer friend = host.server.m_6846_().m_11259_(Host.offlineProfile(name).getId());
        if (friend == null || friend == host.player) {
            System.out.println("No friend named " + name + " is online.");
            return;
        }
        host.server.m_6846_().remove(friend);
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static String blockAt(ServerLevel level, BlockPos pos) {
        return "Block at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + level.m_8055_(pos);
    }

    private static void use(ServerPlayer player, ServerLevel level, String[] words) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = player.m_21120_(hand);
        String held = stack.toString();
        if (words.length >= 4) {
            BlockPos pos = pos(words, 1);
            BlockState state = level.m_8055_(pos);
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82549_(new Vec3(0, 0.5, 0)), Direction.UP, pos, false);
            // The block and the item are used directly, so Forge's right-click events never fire,
            // and sneaking does not skip the block, unlike Minecraft's ServerPlayerGameMode.
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            // Only PASS goes on to the item here; Minecraft also hands a FAIL from the block on to
            // the item, stopping only on results that consume the action.
            if (result == InteractionResult.PASS) {
                result = stack.useOn(new UseOnContext(player, hand, hit));
            }
            if (result != InteractionResult.PASS) {
                System.out.println("Used " + held + " on " + state + ": " + result);
                return;
            }
        }
        System.out.println("Used " + held + ": " + stack.use(level, player, hand).getResult());
    }

    private static void attack(ServerPlayer player, ServerLevel level) {
        Vec3 eyes = player.m_146892_();
        Vec3 reach = eyes.m_82549_(player.m_20154_().m_82490_(5.0D));
        // The ray reaches 5 blocks and ignores blocks in the way, with boxes grown by 0.3, whereas
        // a survival player's attacks reach 3 blocks and stop at the first block hit.
        List<Entity> targets = level.getAllEntities().stream()
                .filter(entity -> entity != player && entity instanceof LivingEntity && entity.m_6084_())
                .filter(entity -> entity.m_20191_().m_82400_(0.3D).m_82371_(eyes, reach).isPresent())
                .sorted(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
                .toList();
        if (targets.isEmpty()) {
            System.out.println("Nothing to attack.");
            return;
        }
        player.attack(targets.get(0));
        System.out.println("Attacked " + targets.get(0).getName().getString() + ", health " + ((LivingEntity) targets.get(0)).getHealth());
    }

    private static void inspect(ServerLevel level, BlockPos pos) {
        System.out.println(blockAt(level, pos));
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof SignBlockEntity sign) {
            System.out.println("  front: " + signLines(sign.m_277142_()));
            System.out.println("  back: " + signLines(sign.getBackText()));
        } else if (blockEntity instanceof Container container) {
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                ItemStack stack = container.m_8020_(slot);
                if (!stack.isEmpty()) {
                    System.out.println("  slot " + slot + ": " + stack + (stack.m_41782_() ? " " + stack.m_41783_() : ""));
                }
            }
        }
    }

    private static String signLines(SignText text) {
        StringBuilder lines = new StringBuilder();
        for (int line = 0; line < 4; line++) {
            lines.append(line == 0 ? "" : " / ").append(text.getMessage(line, false).getString());
        }
        return lines.toString();
    }

    private static void status(ServerPlayer player, ServerLevel level) {
        System.out.printf("Position %.1f %.1f %.1f, yaw %.0f pitch %.0f, health %.1f%n", player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_(), player.getHealth());
        player.getActiveEffects().forEach(effect -> System.out.println("  effect " + effect));
        for (int slot = 0; slot < player.getInventory().m_6643_(); slot++) {
            ItemStack stack = player.getInventory().m_8020_(slot);
            if (!stack.isEmpty()) {
                System.out.println("  slot " + slot + ": " + stack + (stack.m_41782_() ? " " + stack.m_41783_() : ""));
            }
        }
        System.out.println("Day " + level.m_46468_() / 24000L + ", time " + level.m_46468_() % 24000L + (level.m_46461_() ? " (day)" : " (night)"));
    }
}
