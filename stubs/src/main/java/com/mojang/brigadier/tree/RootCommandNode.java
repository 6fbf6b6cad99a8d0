// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode (plain host; written from the calls).
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, s -> true);
    }

    @Override public String getName() { return ""; }
    @Override public String getUsageText() { return ""; }
}
