// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, yRot, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    /**
     * Fixed for every pose; the game's player lowers it when crouching or swimming.
     */
    @Override protected float getStandingEyeHeight(EntityDimensions dims) { return 1.62f; }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    public Abilities m_150110_() { return abilities; } // getAbilities
    public Inventory getInventory() { return inventory; }
    @Override public Component getName() { return Component.m_237113_(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items.set(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); } // addItem
    // the stack thrown ahead of the player, added to the level
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        // Adds no random spread, thrower or Forge toss event, all of which the game's drop adds.
        item.setDeltaMovement(m_20154_().m_82490_(0.3).add(0, 0.1, 0));
        m_9236_().addFreshEntity(item);
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage
    public void openItemGui(ItemStack stack, InteractionHand hand) { }

    /**
     * Deals plain attack damage only; the game's attack adds cooldown scaling, critical hits,
     * sweeps, knockback and enchantments.
     */
    public void attack(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        target.m_6469_(m_269291_().playerAttack(this), damage);
    }

    // players are moved by the host, not by gravity
    @Override protected void travel() { }

    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.selected);
    }

    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        setUUID(gameProfile.getId());
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
    }
}
