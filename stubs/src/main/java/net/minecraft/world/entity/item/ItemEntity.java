// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.m_188500_() * 0.2 - 0.1, 0.2, level.random.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    @Override protected void m_8097_() { } // defineSynchedData

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public int getAge() { return age; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setNoPickUpDelay() { pickupDelay = 0; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setThrower(UUID id) { thrower = id; }
    public void setTarget(UUID id) { target = id; }

    @Override public void tick() {
        if (item.isEmpty()) { m_146870_(); return; }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        Vec3 dm = m_20184_();
        if (!isNoGravity()) dm = dm.add(0, -0.04, 0);
        move(MoverType.SELF, dm);
        dm = m_20184_();
        double f = onGround() ? 0.588 : 0.98;
        setDeltaMovement(dm.f_82479_ * f, dm.y * 0.98, dm.f_82481_ * f);
        if (!m_9236_().f_46443_ && pickupDelay == 0) {
            for (Player p : m_9236_().getEntitiesOfClass(Player.class, m_20191_().inflate(1.0, 0.5, 1.0))) playerTouch(p);
        }
        if (age != -32768) age++;
        if (!m_9236_().f_46443_ && age >= LIFETIME) m_146870_();
    }

    public void playerTouch(Player player) {
        if (m_9236_().f_46443_ || pickupDelay != 0 || isRemoved() || !player.m_6084_()) return;
        if (target != null && !target.equals(player.m_20148_())) return;
        player.getInventory().add(item);
        if (item.isEmpty()) m_146870_();
    }

    @Override public Component getName() { return hasCustomName() ? getCustomName() : item.getHoverName(); }

    @Override protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!item.isEmpty()) tag.m_128365_("Item", item.save(new CompoundTag()));
    }

    @Override protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        age = tag.getShort("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.getShort("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        if (tag.m_128403_("Owner")) target = tag.m_128342_("Owner");
        item = tag.contains("Item", Tag.TAG_COMPOUND) ? ItemStack.of(tag.getCompound("Item")) : ItemStack.EMPTY;
        if (item.isEmpty()) m_146870_();
    }
}
