/*
 * A spawn egg for ModEntities.HORROR_CREATURE that carries a fixed phase number. Both use
 * overrides and the default stack write that phase into the stack's EntityTag under
 * HorrorCreature.FORCED_PHASE_TAG before the parent spawn-egg logic runs. The entity-type lookup
 * ignores the tag passed in and returns the horror creature type.
 */
package de.prironor.dreadharvest;

import de.prironor.dreadharvest.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class HushwalkerSpawnEggItem extends ForgeSpawnEggItem {
    /**
     * Copied as is into the EntityTag of stacks; it is not clamped here.
     */
    private final int phase;

    public HushwalkerSpawnEggItem(int phase, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(ModEntities.HORROR_CREATURE, backgroundColor, highlightColor, properties);
        this.phase = phase;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Tagging before delegating means the parent call sees the phase even on stacks that were
        // not built through m_7968_.
        tagStack(context.m_43722_());
        return super.m_6225_(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The held stack is tagged first, for the same reason as the use-on path.
        tagStack(player.m_21120_(hand));
        return super.m_7203_(level, player, hand);
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        tagStack(stack);
        return stack;
    }

    @Override
    public EntityType<?> m_43228_(CompoundTag tag) {
        return ModEntities.HORROR_CREATURE.get();
    }

    private void tagStack(ItemStack stack) {
        // Writes this egg's phase under HorrorCreature.FORCED_PHASE_TAG inside the EntityTag
        // compound; repeated calls write the same value.
        stack.m_41698_("EntityTag").m_128405_(HorrorCreature.FORCED_PHASE_TAG, phase);
    }
}
