// Stand-in for Brigadier's com.mojang.brigadier.Message (plain host; written from the calls).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
