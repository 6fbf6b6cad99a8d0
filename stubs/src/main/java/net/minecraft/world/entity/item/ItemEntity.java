// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.m_188500_() * 0.2 - 0.1, 0.2, level.random.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        item = stack;
    }

    @Override protected void m_8097_() { } // defineSynchedData

    public ItemStack getItem() { return item; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override public void tick() {
        if (item.isEmpty()) { m_146870_(); return; }
        super.tick();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        setDeltaMovement(m_20184_().add(0, -0.04, 0)); // gravity
        move(MoverType.SELF, m_20184_());
        Vec3 movement = m_20184_();
        // Ground friction is fixed here; the game uses the block below, so ice slides further.
        double friction = onGround() ? 0.588 : 0.98;
        setDeltaMovement(movement.f_82479_ * friction, movement.y * 0.98, movement.f_82481_ * friction);
        if (!m_9236_().f_46443_ && pickupDelay == 0) {
            // Pickup happens in the item's own tick here; in the game, a player touching the item
            // starts it.
            for (Player player : m_9236_().getEntitiesOfClass(Player.class, m_20191_().inflate(1.0, 0.5, 1.0))) {
                if (!isRemoved() && player.m_6084_()) {
                    player.getInventory().add(item);
                }
                if (item.isEmpty()) {
                    m_146870_();
                }
            }
        }
        // Forge instead uses a per-item lifespan and an expire event.
        if (++age >= 6000) {
            m_146870_();
        }
    }

    @Override public Component getName() { return hasCustomName() ? getCustomName() : item.getHoverName(); }

    @Override protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (!item.isEmpty()) {
            tag.m_128365_("Item", item.save(new CompoundTag()));
        }
    }

    @Override protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        age = tag.getShort("Age");
        if (tag.m_128441_("PickupDelay")) {
            pickupDelay = tag.getShort("PickupDelay");
        }
        item = tag.contains("Item", Tag.TAG_COMPOUND) ? ItemStack.of(tag.getCompound("Item")) : ItemStack.EMPTY;
        if (item.isEmpty()) {
            m_146870_();
        }
    }
}
