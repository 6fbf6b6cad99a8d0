package de.prironor.dreadharvest;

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
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class HushwalkerTest {
    static TestGame g;
    static ServerPlayer p;
    static ServerLevel lv;
    static InteractionHand MAIN = InteractionHand.MAIN_HAND;

    @BeforeAll
    static void start() {
        g = g == null ? TestGame.start(5L) : TestGame.start(g.dir, 5L);
        p = g.host.player;
        lv = p.m_284548_();
    }

    @BeforeEach
    void clear() {
        mobs().forEach(HorrorCreature::kill);
        p.removeAllEffects();
        p.setHealth(20);
        p.m_6021_(0.5, ground(0, 0).m_123342_(), 0.5);
        p.m_146922_(0);
    }

    static BlockPos ground(int x, int z) {
        return lv.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
    }

    static List<HorrorCreature> mobs() {
        return lv.getAllEntities().stream().filter(e -> e instanceof HorrorCreature && e.m_6084_()).map(HorrorCreature.class::cast).toList();
    }

    static boolean has(MobEffect effect) {
        return p.getEffect(effect) != null;
    }

    static void set(BlockPos pos, Block block) {
        lv.m_7731_(pos, block.m_49966_(), 3);
    }

    static void use(String id, BlockPos pos) {
        p.setItemInHand(MAIN, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dreadharvest:" + id))));
        var state = lv.m_8055_(pos);
        var hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        if (state.m_60734_().m_6227_(state, lv, pos, p, MAIN, hit) == InteractionResult.PASS)
            p.m_21120_(MAIN).useOn(new UseOnContext(p, MAIN, hit));
    }

    static HorrorCreature egg(int phase, int x) {
        use("hushwalker_phase_" + phase + "_spawn_egg", ground(x, 0).m_7495_());
        return mobs().get(mobs().size() - 1);
    }

    @Test
    void eggsForcePhase() {
        for (int i = 1; i < 4; i++)
            assertEquals(i, egg(i, 20).getVisualPhase());
    }

    @Test
    void phasesOneAndTwo() {
        var c = egg(2, 40);
        g.tick(1);
        assertEquals(18.5, c.m_20270_(p), 11.5);
        c.kill();
        egg(2, 10);
        assertTrue(g.tick(1).contains("horror_") && has(MobEffects.f_216964_) && has(MobEffects.f_19597_));
        c = egg(1, 6);
        g.tick(1);
        assertEquals(26, c.m_20270_(p), 12);
        p.m_6021_(c.m_20185_() + 3, c.m_20186_(), c.m_20189_());
        assertTrue(g.tick(1).contains("horror_06") && c.isRemoved());
    }

    @Test
    void phaseThree() {
        var c = egg(3, 10);
        g.tick(20);
        assertTrue(!has(MobEffects.f_19604_) && c.m_20270_(p) > 9);
        var w = c.m_20183_().m_122024_();
        set(w, Blocks.BEDROCK);
        set(w.m_7494_(), Blocks.f_50087_);
        set(w.m_122024_(), Blocks.f_50705_);
        p.m_146922_(-90);
        assertTrue(g.tick(1).contains("horror_05") && has(MobEffects.f_19604_));
        assertTrue(lv.m_8055_(w.m_122024_()).m_60795_() && !lv.m_8055_(w).m_60795_() && !lv.m_8055_(w.m_7494_()).m_60795_());
        p.m_6021_(c.m_20185_() - 2, c.m_20186_(), c.m_20189_());
        g.tick(2);
        assertTrue(p.getHealth() < 20);
    }

    @Test
    void disguise() {
        assertTrue(g.type("/dreadharvest disguise").contains("as Dev"));
        var c = mobs().get(0);
        var at = c.m_20182_();
        g.tick(20);
        assertTrue(c.isDisguised() && "Dev".equals(c.getCustomName().getString()) && at.distanceTo(c.m_20182_()) < 1);
        p.m_6021_(at.f_82479_ + 4, at.y, at.f_82481_);
        assertTrue(g.tick(1).contains("horror_05") && !c.isDisguised() && has(MobEffects.f_19604_));
    }

    @Test
    void ritual() {
        BlockPos a = ground(4, 0), b = ground(0, 4);
        use("ritual_block", a.m_7495_());
        use("ritual_block", b.m_7495_());
        g.host.server.execute(() -> use("redstone_cross", a));
        var out = g.tick(1);
        assertTrue(lv.m_8055_(a).m_61143_(RitualBlock.HAS_CROSS) && p.m_21120_(MAIN).isEmpty());
        assertTrue(out.contains("horror_05") && out.contains("ritual answered"));
        var c = mobs().get(0);
        use("redstone_cross", a);
        use("redstone_cross", b);
        assertTrue(mobs().size() == 1 && c.m_20183_().equals(a.m_7494_()) && !lv.m_8055_(b).m_61143_(RitualBlock.HAS_CROSS));
        p.m_6021_(30.5, ground(30, 0).m_123342_(), 0.5);
        assertTrue(g.tick(1).contains("horror_07") && c.m_20270_(p) < 3);
        c.m_6469_(p.m_269291_().playerAttack(p), 1000);
        var book = lv.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().m_41783_()).findAny().get();
        assertEquals("You Did It Fabian", book.m_128461_("title") + " " + book.m_128461_("author"));
    }

    static boolean canSpawn(BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(ModEntities.HORROR_CREATURE.get(), lv, MobSpawnType.TRIGGERED, pos, lv.random);
    }

    @Test
    void canSpawnRules() {
        var pos = ground(8, 8);
        assertTrue(canSpawn(pos) && !canSpawn(pos.m_6630_(3)));
        lv.store.difficulty = Difficulty.PEACEFUL;
        assertFalse(canSpawn(pos));
        lv.store.difficulty = Difficulty.NORMAL;
        set(pos.m_7494_(), Blocks.f_50705_);
        assertFalse(canSpawn(pos));
    }

    static Set<BlockPos> camps() {
        return lv.m_8895_().m_164861_(DreadHarvestStructureData::load, DreadHarvestStructureData::new, "dreadharvest_structures").generatedPositions("camp");
    }

    @Test
    void restart() {
        var a = ground(-4, 0);
        use("ritual_block", a.m_7495_());
        use("redstone_cross", a);
        egg(2, 25);
        for (var c : List.of("disguise", "fakeplayer", "locate camp", "phase 3")) g.type("/dreadharvest " + c);
        var camps = camps();
        g.host.quit();
        start();
        var m = mobs();
        assertTrue(m.stream().anyMatch(c -> c.getVisualPhase() == 2) && m.stream().anyMatch(c -> c.isDisguised() && "Dev".equals(c.getDisguiseName())));
        assertTrue(m.stream().anyMatch(c -> c.saveWithoutId(new CompoundTag()).m_128403_("DreadHarvestRitualOwner")));
        assertTrue(DreadHarvestWorldData.get(lv).hasGhostScenePlayed() && !camps.isEmpty() && camps.equals(camps()));
        assertTrue(p.getPersistentData().m_128471_("dreadharvest.spawn_structure_guide_given")
                && g.type("/dreadharvest phase status").contains("3 (forced)"));
    }
}
