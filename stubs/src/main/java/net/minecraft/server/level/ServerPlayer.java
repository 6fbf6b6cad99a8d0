// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection
    public final MinecraftServer f_8924_; // server
    public int f_8943_; // latency

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0f, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        fudgeSpawnLocation(level);
    }

    // the spawn point, raised until free of blocks
    private void fudgeSpawnLocation(ServerLevel level) {
        // No random offset within a spawn radius, unlike Minecraft.
        BlockPos spawn = level.m_220360_();
        m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0f, 0.0f);
        while (!level.noCollision(this, m_20191_()) && m_20186_() < level.m_151558_() - 1) {
            setPos(m_20185_(), m_20186_() + 1, m_20189_());
        }
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (level != m_9236_()) {
            m_284548_().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(level);
            level.addNewPlayer(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        f_20885_ = yRot;
    }

    @Override public void m_213846_(Component message) { sendSystemMessage(message, false); } // sendSystemMessage
    public void sendSystemMessage(Component message, boolean overlay) { f_8906_.m_9829_(new ClientboundSystemChatPacket(message, overlay)); }
    @Override public void m_5661_(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); } // displayClientMessage
    @Override public void openItemGui(ItemStack stack, InteractionHand hand) {
        if (stack.m_150930_(Items.f_42615_) || stack.m_150930_(Items.f_42614_)) {
            f_8906_.m_9829_(new ClientboundOpenBookPacket(hand));
        }
    }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20182_(), m_284548_(), f_8924_.getProfilePermissions(m_36316_()), getName().getString(), getDisplayName(), f_8924_, this);
    }

    // no death screen: the message to everybody, then a respawn at the world spawn
    @Override public void die(DamageSource source) {
        // super.die is never called, so nothing drops, unlike Minecraft, which drops the inventory
        // unless keepInventory is on.
        if (dead) {
            return;
        }
        f_8924_.m_6846_().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
        removeAllEffects();
        setHealth(getMaxHealth());
        deathTime = 0;
        fudgeSpawnLocation(f_8924_.m_129783_());
        if (m_9236_() != f_8924_.m_129783_()) {
            m_8999_(f_8924_.m_129783_(), m_20185_(), m_20186_(), m_20189_(), 0.0f, 0.0f);
        }
        sendSystemMessage(Component.m_237113_("You respawned at the world spawn").m_130940_(ChatFormatting.GRAY), false);
    }
}
