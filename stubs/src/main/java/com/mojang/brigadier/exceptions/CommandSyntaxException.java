// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // A stack trace is never recorded here, whereas Brigadier records one unless its
        // stack-trace switch is turned off.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null) {
            return message.getString();
        }
        int contextEnd = Math.min(input.length(), cursor);
        String context = (contextEnd > 10 ? "..." : "") + input.substring(Math.max(0, contextEnd - 10), contextEnd) + "<--[HERE]";
        return message.getString() + " at position " + cursor + ": " + context;
    }
}
