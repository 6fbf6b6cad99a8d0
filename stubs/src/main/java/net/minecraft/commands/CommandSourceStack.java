// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(Component.m_237113_("A player is required to run this command here"));
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 pos, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = pos;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    @Override public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission
    public Vec3 m_81371_() { return worldPosition; } // getPosition
    public ServerLevel m_81372_() { return level; } // getLevel
    public MinecraftServer m_81377_() { return server; } // getServer
    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        boolean toSource = source.acceptsSuccess();
        boolean toAdmins = allowLogging && source.shouldInformAdmins();
        if (!toSource && !toAdmins) {
            return;
        }
        Component shown = message.get();
        if (toSource) {
            source.m_213846_(shown);
        }
        if (toAdmins && server != null) {
            // Built from the plain text name, whereas Minecraft uses the display name in its admin
            // chat translation.
            Component note = Component.m_237113_("[" + textName + ": " + shown.getString() + "]").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            // No game rule is checked and the server console gets no copy, whereas Minecraft
            // checks sendCommandFeedback and logAdminCommands.
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player != source && server.m_6846_().isOp(player.m_36316_())) {
                    player.m_213846_(note);
                }
            }
        }
    }

    public void m_81352_(Component message) { // sendFailure
        if (source.acceptsFailure()) {
            source.m_213846_(Component.m_237119_().append(message).m_130940_(ChatFormatting.RED));
        }
    }
}
