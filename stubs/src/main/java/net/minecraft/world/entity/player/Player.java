// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

    @Override protected float getStandingEyeHeight(EntityDimensions dims) { return 1.62f; }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    public Abilities m_150110_() { return abilities; } // getAbilities
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return abilities.f_35937_; }
    @Override public boolean isSpectator() { return false; }
    @Override public Component getName() { return Component.m_237113_(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }

    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); } // addItem
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); } // drop

    /** The stack as an item entity thrown ahead of the player (not yet in the level; ServerPlayer adds it). */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        if (includeThrowerName) item.setThrower(m_20148_());
        if (dropAround) {
            float f = f_19796_.m_188501_() * 0.5f, a = f_19796_.m_188501_() * Mth.PI * 2;
            item.setDeltaMovement(-Mth.m_14031_(a) * f, 0.2, Mth.m_14089_(a) * f);
        } else {
            float sx = Mth.m_14031_(m_146909_() * Mth.DEG_TO_RAD), cx = Mth.m_14089_(m_146909_() * Mth.DEG_TO_RAD);
            float sy = Mth.m_14031_(m_146908_() * Mth.DEG_TO_RAD), cy = Mth.m_14089_(m_146908_() * Mth.DEG_TO_RAD);
            item.setDeltaMovement(-sy * cx * 0.3, -sx * 0.3 + 0.1, cy * cx * 0.3);
        }
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage
    public void openItemGui(ItemStack stack, InteractionHand hand) { }

    public void attack(Entity target) {
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        if (target.m_6469_(m_269291_().playerAttack(this), damage)) m_7327_(target);
    }

    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (abilities.invulnerable) return false;
        return super.m_6469_(source, amount);
    }

    /** Players are moved by their client (the host), not by gravity here. */
    @Override protected void travel() { }

    @Override public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.selected);
        abilities.addSaveData(tag);
    }

    @Override public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        setUUID(gameProfile.getId());
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
        abilities.loadSaveData(tag);
    }
}
