// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;
import org.slf4j.*;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        registerGameRuleCommand();
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    // the game's /gamerule <rule> [true|false], for the boolean rules the world keeps
    private void registerGameRuleCommand() {
        // Minecraft reads the value with a boolean argument; here true and false are literal
        // children, and only boolean rules exist.
        LiteralArgumentBuilder<CommandSourceStack> gamerule = m_82127_("gamerule").requires(source -> source.m_6761_(2));
        for (GameRules.Key<GameRules.BooleanValue> key : GameRules.KEYS) {
            gamerule.then(m_82127_(key.id())
                    .executes(context -> setGameRule(context.getSource(), key, null))
                    .then(m_82127_("true").executes(context -> setGameRule(context.getSource(), key, true)))
                    .then(m_82127_("false").executes(context -> setGameRule(context.getSource(), key, false))));
        }
        dispatcher.register(gamerule);
    }

    // sets the rule, or answers its value when no value is given
    private static int setGameRule(CommandSourceStack source, GameRules.Key<GameRules.BooleanValue> key, Boolean value) {
        GameRules.BooleanValue rule = source.m_81372_().m_46469_().getRule(key);
        if (value != null) {
            rule.set(value, source.m_81377_());
        }
        String answer = value != null ? " is now set to: " : " is currently set to: ";
        // Fixed English text, where Minecraft sends a translatable message.
        source.m_288197_(() -> Component.m_237113_("Gamerule " + key.id() + answer + rule.get()), value != null);
        return rule.get() ? 1 : 0;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); } // literal
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); } // argument

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String unprefixed = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(unprefixed, source);
        } catch (CommandSyntaxException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
            return 0;
        } catch (RuntimeException exception) {
            LOGGER.error("Command exception: /{}", unprefixed, exception);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }

    public enum CommandSelection { ALL }
}
