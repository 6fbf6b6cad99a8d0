// Stand-in for Minecraft's singleplayer start: boots the mod, the integrated server and the client, and logs the local player in.
package dreadharvest.host;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public final class Host {
    public final Path gameDir;
    public final IntegratedServer server;
    public final Minecraft client;
    public final ServerPlayer player;
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();

    private Host(Path gameDir, String levelName, long seed, String playerName) {
        this.gameDir = gameDir;
        System.setProperty("dreadharvest.gameDir", gameDir.toString());
        ModLoader.load(true);
        this.client = new Minecraft(gameDir.toFile());
        this.server = new IntegratedServer(gameDir, levelName, seed);
        ModLoader.registerCommands(server.getCommands().getDispatcher());
        ModLoader.registerClientCommands(clientCommands);
        server.startServer();
        client.setSingleplayerServer(server);
        GameProfile profile = offlineProfile(playerName);
        server.setSingleplayerProfile(profile);
        this.player = new ServerPlayer(server, server.m_129783_(), profile);
        ClientPacketListener connection = new ClientPacketListener(client);
        client.setConnection(connection);
        player.f_8906_.receiver = packet -> connection.accept(packet);
        ClientLevel level = new ClientLevel(client, server.m_129783_());
        client.f_91073_ = level;
        client.f_91074_ = new LocalPlayer(client, level, player);
        server.m_6846_().placeNewPlayer(player);
        // Handlers that read the game mode or the connection from this event get null here,
        // whereas the Forge client passes real ones.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(null, client.f_91074_, null));
    }

    public static Host start(Path gameDir, String levelName, long seed, String playerName) {
        return new Host(gameDir, levelName, seed, playerName);
    }

    public static GameProfile offlineProfile(String playerName) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    /** A typed line: client commands first, as the Forge client does, then the server's; other text is chat. */
    public void type(String line) {
        if (!line.startsWith("/")) {
            chat(line);
            return;
        }
        String command = line.substring(1);
        CommandSourceStack source = player.createCommandSourceStack();
        if (clientCommands.getRoot().getChild(command.split(" ", 2)[0]) != null) {
            try {
                clientCommands.execute(command, source);
            } catch (CommandSyntaxException exception) {
                source.m_81352_(Component.m_237113_(exception.getMessage()));
            }
            return;
        }
        server.getCommands().performPrefixedCommand(source, line);
    }

    public void chat(String text) {
        ServerChatEvent event = new ServerChatEvent(player, text, Component.m_237113_(text));
        // The raw text goes out as a system message, so a message a handler sets on the event is
        // never used; Minecraft broadcasts the event's message as player chat.
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            server.m_6846_().broadcastSystemMessage(Component.m_237113_("<" + player.m_36316_().getName() + "> " + text), false);
        }
    }

    public void quit() {
        client.disconnect();
    }
}
