/*
 * Exercises the Hushwalker creature directly. Tests spawn it with the mod's phase spawn eggs or
 * through a ritual, move and turn the host player, tick the game, and check distances, effects,
 * sounds, broken blocks and dropped loot. A reset before each test kills live Hushwalkers, clears
 * effects, restores health, and puts the player on the ground at (0, 0) facing yaw 0, so the tests
 * don't depend on order. The restart test quits the host and boots again over the same directory
 * to check what survives a save and reload.
 */
package de.prironor.dreadharvest;

import static de.prironor.dreadharvest.TestGame.assertContains;
import static org.junit.jupiter.api.Assertions.*;

import de.prironor.dreadharvest.registry.ModEntities;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class HushwalkerTest {
    static final InteractionHand MAIN_HAND = InteractionHand.MAIN_HAND;
    static TestGame game;
    static ServerPlayer player;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        // The first call boots a new game; later calls, as from restart, reopen the same directory
        // so the saved state is loaded.
        game = game == null ? TestGame.start(5L) : TestGame.start(game.directory, 5L);
        player = game.host.player;
        level = player.m_284548_();
    }

    @BeforeEach
    void clear() {
        // Only living creatures are listed, so ones killed earlier aren't touched again.
        hushwalkers().forEach(HorrorCreature::kill);
        player.removeAllEffects();
        player.setHealth(20);
        // Every test starts from the centre of block (0, 0) at ground height, so the distances
        // below have a fixed origin.
        player.m_6021_(0.5, ground(0, 0).m_123342_(), 0.5);
        player.m_146922_(0);
    }

    static BlockPos ground(int x, int z) {
        // The first free height above the terrain at (x, z), ignoring leaves; the block below it
        // is the one items are used on.
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
    }

    static List<HorrorCreature> hushwalkers() {
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof HorrorCreature && entity.m_6084_())
                .map(HorrorCreature.class::cast)
                .toList();
    }

    static boolean hasEffect(MobEffect effect) {
        return player.getEffect(effect) != null;
    }

    static void setBlock(BlockPos position, Block block) {
        level.m_7731_(position, block.m_49966_(), 3);
    }

    /** Uses the mod's item on the block at position: the block first, then the item, as a right-click does. */
    static void useItemOn(String itemId, BlockPos position) {
        player.setItemInHand(MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dreadharvest:" + itemId))));
        BlockState state = level.m_8055_(position);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(position), Direction.UP, position, false);
        // The item's own use-on runs only if the block's handler passes, so a ritual block can
        // take the cross itself.
        if (state.m_60734_().m_6227_(state, level, position, player, MAIN_HAND, hit) == InteractionResult.PASS) {
            player.m_21120_(MAIN_HAND).useOn(new UseOnContext(player, MAIN_HAND, hit));
        }
    }

    static HorrorCreature spawnHushwalker(int phase, int x) {
        // The egg is used on the top block at (x, 0), and the last living creature listed is taken
        // as the new one.
        useItemOn("hushwalker_phase_" + phase + "_spawn_egg", ground(x, 0).m_7495_());
        List<HorrorCreature> hushwalkers = hushwalkers();
        return hushwalkers.get(hushwalkers.size() - 1);
    }

    @Test
    void eggsForcePhase() {
        for (int phase = 1; phase < 4; phase++) {
            assertEquals(phase, spawnHushwalker(phase, 20).getVisualPhase());
        }
    }

    @Test
    void phasesOneAndTwo() {
        HorrorCreature creature = spawnHushwalker(2, 40);
        game.tick(1);
        // A delta of 11.5 accepts anything from 7 to 30 blocks after one tick.
        assertEquals(18.5, creature.m_20270_(player), 11.5);
        creature.kill();
        spawnHushwalker(2, 10);
        // A phase 2 creature spawned 10 blocks off plays a sound and gives darkness and slowness
        // on its first tick.
        assertContains(game.tick(1), "horror_");
        assertTrue(hasEffect(MobEffects.f_216964_), "darkness");
        assertTrue(hasEffect(MobEffects.f_19597_), "slowness");
        creature = spawnHushwalker(1, 6);
        game.tick(1);
        // The phase 1 creature, spawned 6 blocks off, is found 14 to 38 blocks away one tick
        // later.
        assertEquals(26, creature.m_20270_(player), 12);
        // Three blocks from the phase 1 creature is close enough to make it vanish on the next
        // tick.
        player.m_6021_(creature.m_20185_() + 3, creature.m_20186_(), creature.m_20189_());
        assertContains(game.tick(1), "horror_06");
        assertTrue(creature.isRemoved(), "the phase 1 Hushwalker vanishes when approached");
    }

    @Test
    void phaseThree() {
        HorrorCreature creature = spawnHushwalker(3, 10);
        game.tick(20);
        assertFalse(hasEffect(MobEffects.f_19604_), "no nausea while unseen");
        assertTrue(creature.m_20270_(player) > 9, "farther than 9 blocks while unseen");
        // Builds bedrock with a chest on top beside the creature and planks one block further;
        // once the creature is seen, only the planks may break.
        BlockPos wall = creature.m_20183_().m_122024_();
        setBlock(wall, Blocks.BEDROCK);
        setBlock(wall.m_7494_(), Blocks.f_50087_);
        setBlock(wall.m_122024_(), Blocks.f_50705_);
        // Yaw -90 turns the player toward the creature, which spawned at positive x.
        player.m_146922_(-90);
        assertContains(game.tick(1), "horror_05");
        assertTrue(hasEffect(MobEffects.f_19604_), "nausea once seen");
        assertTrue(level.m_8055_(wall.m_122024_()).m_60795_(), "the planks are broken");
        assertFalse(level.m_8055_(wall).m_60795_(), "the bedrock stays");
        assertFalse(level.m_8055_(wall.m_7494_()).m_60795_(), "the chest stays");
        // Two blocks from the creature, the player has lost health within two ticks.
        player.m_6021_(creature.m_20185_() - 2, creature.m_20186_(), creature.m_20189_());
        game.tick(2);
        assertTrue(player.getHealth() < 20, "the player is hurt");
    }

    @Test
    void disguise() {
        assertContains(game.type("/dreadharvest disguise"), "as Dev");
        HorrorCreature creature = hushwalkers().get(0);
        Vec3 spawnedAt = creature.m_20182_();
        game.tick(20);
        assertTrue(creature.isDisguised(), "disguised");
        assertEquals("Dev", creature.getCustomName().getString());
        assertTrue(spawnedAt.distanceTo(creature.m_20182_()) < 1, "stands still while disguised");
        // Four blocks away is enough to drop the disguise on the next tick.
        player.m_6021_(spawnedAt.f_82479_ + 4, spawnedAt.y, spawnedAt.f_82481_);
        assertContains(game.tick(1), "horror_05");
        assertFalse(creature.isDisguised(), "the disguise drops when approached");
        assertTrue(hasEffect(MobEffects.f_19604_), "nausea");
    }

    @Test
    void ritual() {
        BlockPos ritualBlock = ground(4, 0);
        BlockPos secondRitualBlock = ground(0, 4);
        useItemOn("ritual_block", ritualBlock.m_7495_());
        useItemOn("ritual_block", secondRitualBlock.m_7495_());
        // Queuing the use on the server runs it during the next tick, whose output is captured in
        // one string.
        game.host.server.execute(() -> useItemOn("redstone_cross", ritualBlock));
        String output = game.tick(1);
        assertTrue(level.m_8055_(ritualBlock).m_61143_(RitualBlock.HAS_CROSS), "the cross is on the ritual block");
        assertTrue(player.m_21120_(MAIN_HAND).isEmpty(), "the cross left the hand");
        assertContains(output, "horror_05", "ritual answered");
        HorrorCreature creature = hushwalkers().get(0);
        // Neither a second cross on the first block nor one on the second block may summon another
        // creature, and the second block keeps no cross.
        useItemOn("redstone_cross", ritualBlock);
        useItemOn("redstone_cross", secondRitualBlock);
        assertEquals(1, hushwalkers().size());
        assertEquals(ritualBlock.m_7494_(), creature.m_20183_());
        assertFalse(level.m_8055_(secondRitualBlock).m_61143_(RitualBlock.HAS_CROSS), "the second ritual block takes no cross");
        // Moving 30 blocks away brings the summoned creature to the player on the next tick.
        player.m_6021_(30.5, ground(30, 0).m_123342_(), 0.5);
        assertContains(game.tick(1), "horror_07");
        assertTrue(creature.m_20270_(player) < 3, "the summoned Hushwalker is near the player");
        creature.m_6469_(player.m_269291_().playerAttack(player), 1000);
        // The defeated ritual creature drops one item whose tag holds the book's title and author.
        CompoundTag book = level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity)
                .map(entity -> ((ItemEntity) entity).getItem().m_41783_())
                .findAny()
                .get();
        assertEquals("You Did It", book.m_128461_("title"));
        assertEquals("Fabian", book.m_128461_("author"));
    }

    static boolean canSpawn(BlockPos position) {
        // Applies the registered placement rules with a triggered spawn type, covering ground,
        // air, difficulty and headroom below.
        return SpawnPlacements.checkSpawnRules(ModEntities.HORROR_CREATURE.get(), level, MobSpawnType.TRIGGERED, position, level.random);
    }

    @Test
    void canSpawnRules() {
        BlockPos position = ground(8, 8);
        assertTrue(canSpawn(position), "spawns on the ground");
        assertFalse(canSpawn(position.m_6630_(3)), "no spawn in the air");
        // Difficulty is set on the level's store directly and put back right after the check.
        level.store.difficulty = Difficulty.PEACEFUL;
        assertFalse(canSpawn(position), "no spawn in peaceful");
        level.store.difficulty = Difficulty.NORMAL;
        setBlock(position.m_7494_(), Blocks.f_50705_);
        assertFalse(canSpawn(position), "no spawn under a block");
    }

    static Set<BlockPos> camps() {
        // Loads the saved structure data under that name, using the given loader and factory, and
        // lists the camp positions it recorded.
        return level.m_8895_()
                .m_164861_(DreadHarvestStructureData::load, DreadHarvestStructureData::new, "dreadharvest_structures")
                .generatedPositions("camp");
    }

    @Test
    void restart() {
        BlockPos ritualBlock = ground(-4, 0);
        useItemOn("ritual_block", ritualBlock.m_7495_());
        useItemOn("redstone_cross", ritualBlock);
        spawnHushwalker(2, 25);
        // Each command leaves state that must persist: a disguised creature, a fake player, a
        // generated camp and a forced phase.
        for (String command : List.of("disguise", "fakeplayer", "locate camp", "phase 3")) {
            game.type("/dreadharvest " + command);
        }
        Set<BlockPos> campsBefore = camps();
        // Quitting saves the world; start then reloads it and reassigns player and level, so the
        // lookups below see the reloaded objects.
        game.host.quit();
        start();
        List<HorrorCreature> hushwalkers = hushwalkers();
        assertTrue(hushwalkers.stream().anyMatch(creature -> creature.getVisualPhase() == 2), "the phase 2 Hushwalker is back");
        assertTrue(hushwalkers.stream().anyMatch(creature -> creature.isDisguised() && "Dev".equals(creature.getDisguiseName())),
                "the Hushwalker disguised as Dev is back");
        assertTrue(hushwalkers.stream().anyMatch(creature -> creature.saveWithoutId(new CompoundTag()).m_128403_("DreadHarvestRitualOwner")),
                "the ritual Hushwalker keeps its owner");
        assertTrue(DreadHarvestWorldData.get(level).hasGhostScenePlayed(), "the ghost scene is remembered");
        assertFalse(campsBefore.isEmpty(), "a camp was generated");
        assertEquals(campsBefore, camps());
        assertTrue(player.getPersistentData().m_128471_("dreadharvest.spawn_structure_guide_given"), "the guide is remembered");
        assertContains(game.type("/dreadharvest phase status"), "3 (forced)");
    }
}
