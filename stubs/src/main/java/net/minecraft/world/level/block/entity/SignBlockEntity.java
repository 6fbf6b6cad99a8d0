// Stand-in for Minecraft's SignBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.SIGN, pos, state); }

    public SignText m_277142_() { return frontText; } // getFrontText
    public SignText getBackText() { return backText; }

    public boolean m_276956_(SignText text, boolean front) { // setText
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        return true;
    }

    @Override protected void saveAdditional(CompoundTag tag) {
        tag.m_128365_("front_text", save(frontText));
        tag.m_128365_("back_text", save(backText));
    }

    @Override public void load(CompoundTag tag) {
        frontText = loadText(tag.getCompound("front_text"));
        backText = loadText(tag.getCompound("back_text"));
    }

    /**
     * Only the four message lines are written here, unlike Minecraft, which also saves sign
     * colour, glowing text and filtered messages.
     */
    private static CompoundTag save(SignText text) {
        ListTag lines = new ListTag();
        for (int i = 0; i < 4; i++) {
            lines.add(StringTag.m_129297_(Component.Serializer.m_130703_(text.getMessage(i, false))));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("messages", lines);
        return tag;
    }

    private static SignText loadText(CompoundTag tag) {
        SignText text = new SignText();
        ListTag lines = tag.getList("messages", Tag.TAG_STRING);
        for (int i = 0; i < Math.min(4, lines.size()); i++) {
            Component line = Component.Serializer.fromJson(lines.m_128778_(i));
            if (line != null) {
                text = text.m_276913_(i, line);
            }
        }
        return text;
    }
}
