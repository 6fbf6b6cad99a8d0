/*
 * Gives each server-side player, on their first login, a book that lists the world spawn and the
 * nearest player camp and laboratory, as found by DreadHarvestStructures.createSpawnGuide for the
 * overworld. createBook builds the pages from formatPos and formatEntry. A flag under
 * GUIDE_GIVEN_KEY in the player's persistent data is set after the hand-over, so later logins skip
 * the whole path.
 */
package de.prironor.dreadharvest;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dreadharvest")
public final class DreadHarvestSpawnGuide {
    /**
     * Kept in the player's persistent data, so it stays with the player across logins; once true,
     * onPlayerLoggedIn returns at its first check.
     */
    private static final String GUIDE_GIVEN_KEY = "dreadharvest.spawn_structure_guide_given";

    private DreadHarvestSpawnGuide() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Non-server players and players who are already flagged stop here, before any structure
        // lookup runs.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.getPersistentData().m_128471_(GUIDE_GIVEN_KEY)) {
            return;
        }

        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ServerLevel overworld = server.m_129783_();
        DreadHarvestStructures.StructureGuide guide = DreadHarvestStructures.createSpawnGuide(overworld);
        ItemStack book = createBook(guide);
        // If the first hand-over call returns false, the book goes through the second call
        // instead.
        if (!player.m_36356_(book)) {
            player.m_36176_(book, false);
        }
        // Set after the hand-over whichever call took the book, so the guide is offered once per
        // player.
        player.getPersistentData().m_128379_(GUIDE_GIVEN_KEY, true);
    }

    private static ItemStack createBook(DreadHarvestStructures.StructureGuide guide) {
        ItemStack book = new ItemStack(Items.f_42614_);
        book.m_41714_(Component.m_237113_("Nearest Hushwalker Structures"));
        ListTag pages = new ListTag();
        // All text goes into one ListTag through BookPages.addWrapped; the three placeholders take
        // the spawn position and the camp and laboratory entries, each measured from spawn.
        BookPages.addWrapped(pages, "Nearest Hushwalker Structures\n\nFound at world entry.\n\n"
            + "World spawn:\n%s\n\n%s\n\n%s\n".formatted(
            formatPos(guide.spawn()),
            formatEntry("Player camp", guide.camp(), guide.spawn()),
            formatEntry("Laboratory", guide.laboratory(), guide.spawn())));
        book.m_41784_().m_128365_("pages", pages);
        return book;
    }

    private static String formatEntry(String name, Optional<BlockPos> position, BlockPos spawn) {
        // An empty Optional prints "not found yet" in place of a position and distance.
        if (position.isEmpty()) {
            return name + ":\nnot found yet";
        }
        BlockPos pos = position.get();
        // The squared distance is square-rooted and rounded to whole blocks: a camp 30 blocks off
        // in x and 40 in z at the same y gives sqrt(2500) = 50.
        int distance = (int) Math.round(Math.sqrt(pos.m_123331_(spawn)));
        return name + ":\n" + formatPos(pos) + "\n" + distance + " blocks from spawn";
    }

    private static String formatPos(BlockPos pos) {
        return "x " + pos.m_123341_() + ", y " + pos.m_123342_() + ", z " + pos.m_123343_();
    }
}
