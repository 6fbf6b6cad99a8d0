/*
 * Registers a server command tree, gated by a level-2 check on the source, plus a separate
 * top-level day command. Most subcommands resolve the executing player and hand the work to the
 * mod's event, network, phase-manager, book or structure helpers, then report back through the
 * command source. A lazily built name-to-sound map serves both sound playback and tab suggestions.
 * The disguise subcommand chains local helpers: it finds a clear spot ahead of the player, spawns
 * the creature there, picks an online player in the same dimension as its disguise, and turns it
 * toward the caller. Handlers return 1 on success, and return 0 after sending an error message.
 */
package de.prironor.dreadharvest;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.prironor.dreadharvest.registry.ModEntities;
import de.prironor.dreadharvest.registry.ModSounds;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.Lazy;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "dreadharvest")
public final class DreadHarvestCommands {
    /**
     * The map is built on the first get() and then reused. LinkedHashMap keeps names in the list's
     * order, so suggestions appear in that order too.
     */
    private static final Lazy<Map<String, RegistryObject<SoundEvent>>> SOUND_BY_NAME = Lazy.of(() -> {
        Map<String, RegistryObject<SoundEvent>> sounds = new LinkedHashMap<>();
        for (int i = 0; i < ModSounds.HORROR_SOUNDS.size(); i++) {
            // Names are one-based and zero-padded to two digits: index 0 becomes horror_01 and
            // index 11 becomes horror_12. A list of 100 or more would produce three-digit names.
            sounds.put("horror_" + String.format("%02d", i + 1), ModSounds.HORROR_SOUNDS.get(i));
        }
        return sounds;
    });

    /**
     * All members are static, so this class is never instantiated.
     */
    private DreadHarvestCommands() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Several literals are aliases for the same handler: ocwarn and oswarn, fakeplayer and
        // fakejoin, testdisguise and disguise, and lab and laboratory under both locate and tp.
        // Bare glitch falls back to 6 seconds, while its argument is bounded to 1..20. Under
        // phase, the auto and status literals sit beside an integer argument bounded to 1..3.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("dreadharvest")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("sound")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(SOUND_BY_NAME.get().keySet(), builder))
                                .executes(context -> playSound(context.getSource(), StringArgumentType.getString(context, "name")))))
                .then(Commands.m_82127_("randomsound")
                        .executes(context -> playRandomSound(context.getSource())))
                .then(Commands.m_82127_("voicetest")
                        .executes(context -> voiceTest(context.getSource())))
                .then(Commands.m_82127_("sign")
                        .executes(context -> placeSign(context.getSource())))
                .then(Commands.m_82127_("note")
                        .executes(context -> writeNote(context.getSource())))
                .then(Commands.m_82127_("pcwarn")
                        .executes(context -> pcWarn(context.getSource())))
                .then(Commands.m_82127_("ocwarn")
                        .executes(context -> osWarn(context.getSource())))
                .then(Commands.m_82127_("oswarn")
                        .executes(context -> osWarn(context.getSource())))
                .then(Commands.m_82127_("errorscreen")
                        .executes(context -> errorScreen(context.getSource())))
                .then(Commands.m_82127_("blackroom")
                        .executes(context -> blackRoom(context.getSource())))
                .then(Commands.m_82127_("fakeplayer")
                        .executes(context -> fakePlayer(context.getSource())))
                .then(Commands.m_82127_("fakejoin")
                        .executes(context -> fakePlayer(context.getSource())))
                .then(Commands.m_82127_("testdisguise")
                        .executes(context -> spawnDisguisedHushwalker(context.getSource())))
                .then(Commands.m_82127_("disguise")
                        .executes(context -> spawnDisguisedHushwalker(context.getSource())))
                .then(Commands.m_82127_("glitch")
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 20))
                                .executes(context -> glitch(context.getSource(), IntegerArgumentType.getInteger(context, "seconds"))))
                        .executes(context -> glitch(context.getSource(), 6)))
                .then(Commands.m_82127_("phase")
                        .then(Commands.m_82127_("auto")
                                .executes(context -> clearPhase(context.getSource())))
                        .then(Commands.m_82127_("status")
                                .executes(context -> phaseStatus(context.getSource())))
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 3))
                                .executes(context -> setPhase(context.getSource(), IntegerArgumentType.getInteger(context, "value")))))
                .then(Commands.m_82127_("book")
                        .executes(context -> giveBook(context.getSource())))
                .then(Commands.m_82127_("locate")
                        .then(Commands.m_82127_("camp")
                                .executes(context -> locateStructure(context.getSource(), DreadHarvestStructures.PLAYER_CAMP, "player camp")))
                        .then(Commands.m_82127_("laboratory")
                                .executes(context -> locateStructure(context.getSource(), DreadHarvestStructures.LABORATORY, "laboratory")))
                        .then(Commands.m_82127_("lab")
                                .executes(context -> locateStructure(context.getSource(), DreadHarvestStructures.LABORATORY, "laboratory"))))
                .then(Commands.m_82127_("tp")
                        .then(Commands.m_82127_("camp")
                                .executes(context -> teleportStructure(context.getSource(), DreadHarvestStructures.PLAYER_CAMP, "player camp")))
                        .then(Commands.m_82127_("laboratory")
                                .executes(context -> teleportStructure(context.getSource(), DreadHarvestStructures.LABORATORY, "laboratory")))
                        .then(Commands.m_82127_("lab")
                                .executes(context -> teleportStructure(context.getSource(), DreadHarvestStructures.LABORATORY, "laboratory"))));
        event.getDispatcher().register(root);

        // The day command is registered as its own root, not under dreadharvest, but it uses the
        // same level-2 gate. It accepts any non-negative integer.
        event.getDispatcher().register(Commands.m_82127_("day")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("day", IntegerArgumentType.integer(0))
                        .executes(context -> setWorldDay(context.getSource(), IntegerArgumentType.getInteger(context, "day")))));
    }

    /**
     * StringArgumentType.word() accepts any word, not just a suggested one, so an unmatched name
     * reaches the null branch. It gets an error and a 0 result, and no sound plays.
     */
    private static int playSound(CommandSourceStack source, String name) throws CommandSyntaxException {
        RegistryObject<SoundEvent> sound = SOUND_BY_NAME.get().get(name);
        if (sound == null) {
            source.m_81352_(Component.m_237113_("Unknown sound: " + name));
            return 0;
        }

        ServerPlayer player = source.m_81375_();
        // The sound plays at the player's block position in the HOSTILE category. Its volume
        // passes through configuredSoundVolume with a base of 1.0, and its pitch is fixed at 1.0.
        player.m_284548_().m_5594_(null, player.m_20183_(), sound.get(), SoundSource.HOSTILE,
                DreadHarvestEvents.configuredSoundVolume(1.0F), 1.0F);
        // Success messages here pass true as the second argument. The status, locate and tp
        // replies pass false instead.
        source.m_288197_(() -> Component.m_237113_("Playing " + name), true);
        return 1;
    }

    private static int playRandomSound(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // The index is drawn from the player's own m_217043_ source, bounded by the list size. The
        // chat reply rebuilds the same horror_NN name the map uses, so it can be replayed with the
        // sound subcommand.
        int index = player.m_217043_().m_188503_(ModSounds.HORROR_SOUNDS.size());
        RegistryObject<SoundEvent> sound = ModSounds.HORROR_SOUNDS.get(index);
        player.m_284548_().m_5594_(null, player.m_20183_(), sound.get(), SoundSource.HOSTILE,
                DreadHarvestEvents.configuredSoundVolume(1.0F), 0.85F + player.m_217043_().m_188501_() * 0.25F);
        source.m_288197_(() -> Component.m_237113_("Playing horror_" + String.format("%02d", index + 1)), true);
        return 1;
    }

    private static int voiceTest(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // PacketDistributor.PLAYER sends the voice packet to this one player only. The server does
        // nothing else for this subcommand.
        DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundVoiceMemoryPacket());
        source.m_288197_(() -> Component.m_237113_("Triggered local Hushwalker microphone voice test."), true);
        return 1;
    }

    private static int placeSign(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // A false result from the helper is reported as a lack of room for the pair of signs.
        if (!DreadHarvestEvents.placeGeoLocationSigns(player)) {
            source.m_81352_(Component.m_237113_("No room for two location signs."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Placed two Hushwalker location signs."), true);
        return 1;
    }

    private static int writeNote(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // The helper returns the path it wrote, and that path is echoed in the reply.
        Path note = DreadHarvestEvents.writeSafeHushwalkerNote(player);
        source.m_288197_(() -> Component.m_237113_("Wrote simulated desktop note: " + note), true);
        return 1;
    }

    private static int pcWarn(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        DreadHarvestEvents.writeImmediatePcWarning(player);
        source.m_288197_(() -> Component.m_237113_("Opened real PC warning."), true);
        return 1;
    }

    private static int osWarn(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // The false flag is forwarded unchanged to the helper. The reply says the warning was
        // queued, not shown.
        DreadHarvestEvents.writeSafeOsWarning(player, false);
        source.m_288197_(() -> Component.m_237113_("Queued real OC error warning."), true);
        return 1;
    }

    private static int errorScreen(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        DreadHarvestEvents.triggerBuggedErrorScreen(player);
        source.m_288197_(() -> Component.m_237113_("Triggered bugged Hushwalker error screen."), true);
        return 1;
    }

    private static int blackRoom(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // The true flag is forwarded to the helper. On a false result, the error text lists the
        // conditions the caller should check.
        if (!DreadHarvestEvents.triggerBlackRoomGhostEvent(player, true)) {
            source.m_81352_(Component.m_237113_("Could not trigger black room event. Run the first ghost event once or wait until no ghost scene is active."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Triggered black room ghost event."), true);
        return 1;
    }

    private static int fakePlayer(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // A false result is reported as a fake player already being active.
        if (!DreadHarvestEvents.triggerFakePlayerEvent(player)) {
            source.m_81352_(Component.m_237113_("A fake player is already active."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Triggered fake player join event."), true);
        return 1;
    }

    private static int spawnDisguisedHushwalker(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ServerLevel level = player.m_284548_();
        // A null position means all candidate spots in findDisguiseSpawnPosition failed. In that
        // case nothing is spawned.
        BlockPos pos = findDisguiseSpawnPosition(level, player);
        if (pos == null) {
            source.m_81352_(Component.m_237113_("No safe spot found for disguised Hushwalker."));
            return 0;
        }

        // The entity type is spawned with MobSpawnType.TRIGGERED, and the result is null-checked
        // before any setup.
        HorrorCreature creature = ModEntities.HORROR_CREATURE.get().m_262496_(
                level,
                pos,
                MobSpawnType.TRIGGERED
        );
        if (creature == null) {
            source.m_81352_(Component.m_237113_("Could not spawn disguised Hushwalker."));
            return 0;
        }

        // The setup runs in this order: pick the disguise, force phase 3, store the disguise's
        // UUID and profile name, call m_21530_, then face the caller. A low-pitched HORROR_07
        // sound plays at the spawn spot.
        ServerPlayer disguise = pickDisguisePlayer(player);
        creature.setForcedPhase(3);
        creature.setPhaseThreeDisguise(disguise.m_20148_(), disguise.m_36316_().getName());
        creature.m_21530_();
        facePlayer(creature, player);
        level.m_5594_(null, pos, ModSounds.HORROR_07.get(), SoundSource.HOSTILE,
                DreadHarvestEvents.configuredSoundVolume(0.75F), 0.62F);
        source.m_288197_(() -> Component.m_237113_("Spawned disguised Hushwalker as "
                + disguise.m_36316_().getName() + ". Walk within 5 blocks to reveal it."), true);
        return 1;
    }

    /**
     * Candidates are online players that pass the m_6084_ check and whose level key equals the
     * caller's, so the caller can be picked too. An empty list falls back to the caller, so the
     * result is never null.
     */
    private static ServerPlayer pickDisguisePlayer(ServerPlayer player) {
        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer onlinePlayer : player.f_8924_.m_6846_().m_11314_()) {
            if (!onlinePlayer.m_6084_() || !onlinePlayer.m_284548_().m_46472_().equals(player.m_284548_().m_46472_())) {
                continue;
            }
            candidates.add(onlinePlayer);
        }
        if (candidates.isEmpty()) {
            return player;
        }
        return candidates.get(player.m_217043_().m_188503_(candidates.size()));
    }

    /**
     * The look vector is flattened to the XZ plane. If almost nothing is left, because the player
     * looks nearly straight up or down, the facing direction's axis is used instead. side is that
     * heading turned 90 degrees in XZ: a heading of (1,0,0) gives a side of (0,0,1).
     */
    private static BlockPos findDisguiseSpawnPosition(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (horizontal.m_82556_() < 0.001D) {
            Direction direction = player.m_6350_();
            horizontal = new Vec3(direction.m_122429_(), 0.0D, direction.m_122431_());
        }
        horizontal = horizontal.m_82541_();
        Vec3 side = new Vec3(-horizontal.f_82481_, 0.0D, horizontal.f_82479_);

        // The loops try up to 30 columns, nearest-preferred distances first and centre offset
        // before sideways ones. For a player at (0,64,0) facing +X, the first column is x=7,z=0
        // and the next is x=7,z=2.
        int[] distances = new int[] {7, 8, 9, 10, 6, 11};
        int[] sideways = new int[] {0, 2, -2, 4, -4};
        for (int distance : distances) {
            for (int offset : sideways) {
                double x = player.m_20185_() + horizontal.f_82479_ * distance + side.f_82479_ * offset;
                double z = player.m_20189_() + horizontal.f_82481_ * distance + side.f_82481_ * offset;
                // Each column first tries its MOTION_BLOCKING_NO_LEAVES surface. If that fails, it
                // scans a window from 2 below to 3 above the player's height, and returns the
                // first position that passes.
                BlockPos height = level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        BlockPos.m_274561_(x, player.m_20186_(), z)
                );
                if (canCommandSpawn(level, height)) {
                    return height;
                }

                for (int y = -2; y <= 3; y++) {
                    BlockPos candidate = BlockPos.m_274561_(x, player.m_20186_() + y, z);
                    if (canCommandSpawn(level, candidate)) {
                        return candidate;
                    }
                }
            }
        }
        // Null is returned only after every distance, offset and height in the search has failed.
        return null;
    }

    /**
     * The position and the block above it must both pass the m_60795_ state test, which gives two
     * blocks of room. The block below must pass m_60783_ against Direction.UP. The position must
     * also pass the level's m_6857_ check first.
     */
    private static boolean canCommandSpawn(ServerLevel level, BlockPos pos) {
        return level.m_6857_().m_61937_(pos)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    private static void facePlayer(HorrorCreature creature, ServerPlayer player) {
        double dx = player.m_20185_() - creature.m_20185_();
        double dz = player.m_20189_() - creature.m_20189_();
        // atan2(dz, dx) in degrees minus 90 gives the yaw. With the player 5 blocks toward +Z (dx
        // 0, dz 5), that is 90 - 90 = 0. With the player toward +X, it is 0 - 90 = -90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        creature.m_146922_(yaw);
        // The same yaw is written to both f_20883_ and f_20885_, so all three stay aligned.
        creature.f_20883_ = yaw;
        creature.f_20885_ = yaw;
    }

    private static int glitch(CommandSourceStack source, int seconds) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // Seconds become ticks at 20 per second. The allowed 1..20 range gives 20..400 ticks, and
        // the default of 6 gives 120.
        int ticks = seconds * 20;
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, ticks, 0));
        // The second effect is capped at 160 ticks. A 20-second glitch therefore gets 400 ticks of
        // the first effect but only 160 of this one. The client packet carries the uncapped tick
        // count.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, Math.min(ticks, 160), 0));
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HORROR_04.get(), SoundSource.HOSTILE,
                DreadHarvestEvents.configuredSoundVolume(1.2F), 0.62F);
        DreadHarvestNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ClientboundGlitchPacket(ticks));
        source.m_288197_(() -> Component.m_237113_("Started in-game glitch pulse."), true);
        return 1;
    }

    private static int setPhase(CommandSourceStack source, int phase) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // The value is already limited to 1..3 by the argument, and is passed to the phase manager
        // unchanged.
        HushwalkerPhaseManager.setPhase(player, phase);
        source.m_288197_(() -> Component.m_237113_("The Hushwalker is forced to phase " + phase + "."), true);
        return 1;
    }

    private static int clearPhase(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        HushwalkerPhaseManager.clearManualPhase(player);
        // The reply reads getPhase after the manual phase has been cleared, so it shows the phase
        // that now applies.
        source.m_288197_(() -> Component.m_237113_("The Hushwalker phase now follows world days again. Current phase: "
                + HushwalkerPhaseManager.getPhase(player) + "."), true);
        return 1;
    }

    private static int phaseStatus(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // Integer division by 24,000 ticks per day drops the partial day: a time of 50,000 reports
        // day 2.
        long day = player.m_284548_().m_46468_() / 24_000L;
        int active = HushwalkerPhaseManager.getPhase(player);
        int natural = HushwalkerPhaseManager.naturalPhase(player);
        String mode = HushwalkerPhaseManager.hasManualPhase(player) ? "forced" : "world days";
        source.m_288197_(() -> Component.m_237113_("Hushwalker phase: " + active + " (" + mode + "), natural phase: "
                + natural + ", world day: " + day + "."), false);
        return 1;
    }

    private static int setWorldDay(CommandSourceStack source, int day) {
        // Because 24_000L is a long, the product is computed in long. Day 100,000 gives
        // 2,400,000,000, which would overflow an int.
        long targetTime = day * 24_000L;
        // Every level on the server gets the same time. Unlike most handlers here, this one needs
        // no player, so it declares no CommandSyntaxException.
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            level.m_8615_(targetTime);
        }
        source.m_288197_(() -> Component.m_237113_("Skipped to Minecraft day " + day + "."), true);
        return 1;
    }

    private static int giveBook(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        // If the first insertion reports false, a freshly created book is passed to m_36176_
        // instead, so the caller receives a book either way.
        if (!player.m_36356_(HushwalkerBook.create())) {
            player.m_36176_(HushwalkerBook.create(), false);
        }
        source.m_288197_(() -> Component.m_237113_("Gave The Hushwalker book."), true);
        return 1;
    }

    private static int locateStructure(CommandSourceStack source, String type, String displayName) {
        // The origin is taken from the source's position, not from a player, so this handler does
        // not require one.
        BlockPos origin = BlockPos.m_274446_(source.m_81371_());
        return DreadHarvestStructures.locateOrCreateNearest(source.m_81372_(), origin, type)
                .map(pos -> {
                    // The distance is the rounded square root of m_123331_ between the two
                    // positions. An offset of 30 on x and 40 on z gives 2500, which rounds to 50
                    // blocks.
                    int distance = (int) Math.round(Math.sqrt(pos.m_123331_(origin)));
                    source.m_288197_(() -> Component.m_237113_(
                            "Nearest Hushwalker " + displayName + " is at "
                                    + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()
                                    + " (" + distance + " blocks away)."
                    ), false);
                    return 1;
                })
                .orElseGet(() -> {
                    source.m_81352_(Component.m_237113_(
                            "Could not find or create a Hushwalker " + displayName + " in currently loaded nearby chunks. Move to flatter terrain or increase render distance."
                    ));
                    return 0;
                });
    }

    private static int teleportStructure(CommandSourceStack source, String type, String displayName)
            throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        BlockPos origin = player.m_20183_();
        return DreadHarvestStructures.locateOrCreateNearest(player.m_284548_(), origin, type)
                .map(pos -> {
                    // The structure position is mapped through teleportTarget for this type. The
                    // reply still reports the structure position, not the landing spot.
                    BlockPos target = DreadHarvestStructures.teleportTarget(pos, type);
                    // Adding 0.5 on x and z centres the player on the block, and 0.1 on y lifts
                    // them slightly. Yaw and pitch are kept from before the teleport.
                    player.m_8999_(player.m_284548_(), target.m_123341_() + 0.5D, target.m_123342_() + 0.1D, target.m_123343_() + 0.5D,
                            player.m_146908_(), player.m_146909_());
                    source.m_288197_(() -> Component.m_237113_("Teleported to Hushwalker " + displayName + " at "
                            + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + "."), false);
                    return 1;
                })
                .orElseGet(() -> {
                    source.m_81352_(Component.m_237113_(
                            "Could not find or create a Hushwalker " + displayName + " in currently loaded nearby chunks. Move to flatter terrain or increase render distance."
                    ));
                    return 0;
                });
    }
}
