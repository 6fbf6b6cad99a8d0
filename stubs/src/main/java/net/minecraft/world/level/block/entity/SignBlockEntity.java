// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignBlockEntity (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private boolean isWaxed;

    public SignBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.SIGN, pos, state); }

    public SignText m_277142_() { return frontText; } // getFrontText
    public SignText getBackText() { return backText; }
    public SignText getText(boolean front) { return front ? frontText : backText; }

    public boolean m_276956_(SignText text, boolean front) { // setText
        if (front) frontText = text; else backText = text;
        m_6596_();
        return true;
    }

    public boolean isWaxed() { return isWaxed; }
    public boolean setWaxed(boolean waxed) { isWaxed = waxed; m_6596_(); return true; }

    @Override protected void saveAdditional(CompoundTag tag) {
        tag.m_128365_("front_text", saveText(frontText));
        tag.m_128365_("back_text", saveText(backText));
        tag.m_128379_("is_waxed", isWaxed);
    }

    @Override public void load(CompoundTag tag) {
        frontText = loadText(tag.getCompound("front_text"));
        backText = loadText(tag.getCompound("back_text"));
        isWaxed = tag.m_128471_("is_waxed");
    }

    private static CompoundTag saveText(SignText text) {
        CompoundTag t = new CompoundTag();
        ListTag lines = new ListTag();
        for (Component c : text.getMessages(false)) lines.add(StringTag.m_129297_(Component.Serializer.m_130703_(c)));
        t.m_128365_("messages", lines);
        t.m_128379_("has_glowing_text", text.hasGlowingText());
        return t;
    }

    private static SignText loadText(CompoundTag t) {
        SignText text = new SignText();
        ListTag lines = t.getList("messages", Tag.TAG_STRING);
        for (int i = 0; i < Math.min(4, lines.size()); i++) {
            Component c = Component.Serializer.fromJson(lines.m_128778_(i));
            text = text.m_276913_(i, c == null ? Component.m_237119_() : c);
        }
        return text.setHasGlowingText(t.m_128471_("has_glowing_text"));
    }
}
