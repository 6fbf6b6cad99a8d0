// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandExceptionType (plain host; written from the calls).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
