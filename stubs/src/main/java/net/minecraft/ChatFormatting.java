// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only seven of Minecraft's formatting values exist here.
     */
    DARK_RED, GRAY, DARK_GRAY, RED, YELLOW, WHITE, ITALIC;

    public boolean isColor() { return this != ITALIC; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
