// Stand-in for Minecraft's net.minecraft.network.chat.Component (plain host for the mod; written from the mod's calls).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    Style getStyle();
    List<Component> getSiblings();
    /** This component's own text, without siblings. */
    String getContentsString();
    MutableComponent plainCopy();

    @Override default String getString() {
        StringBuilder b = new StringBuilder(getContentsString());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }
    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        for (Component s : getSiblings()) c.append(s.copy());
        return c;
    }

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); } // translatable
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatable(key, args); }
    static MutableComponent m_237119_() { return MutableComponent.literal(""); } // empty
    static Component nullToEmpty(String s) { return s == null ? m_237119_() : m_237113_(s); }

    class Serializer {
        private Serializer() { }

        public static String m_130703_(Component c) { return toJsonTree(c).toString(); } // toJson

        public static JsonElement toJsonTree(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.key != null) {
                o.addProperty("translate", m.key);
                if (m.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args) with.add(a instanceof Component ac ? toJsonTree(ac) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.getContentsString());
            }
            Style s = c.getStyle();
            if (s.color != null) o.addProperty("color", s.color.serialize());
            if (s.bold != null) o.addProperty("bold", s.bold);
            if (s.italic != null) o.addProperty("italic", s.italic);
            if (s.underlined != null) o.addProperty("underlined", s.underlined);
            if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
            if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.getSiblings()) extra.add(toJsonTree(sib));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJson(String json) { return json == null ? null : fromJson(JsonParser.parseString(json)); }

        public static MutableComponent fromJson(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement x : e.getAsJsonArray()) {
                    MutableComponent c = fromJson(x);
                    if (first == null) first = c; else first.append(c);
                }
                return first == null ? Component.m_237119_() : first;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement a = with.get(i);
                    args[i] = a.isJsonPrimitive() ? a.getAsString() : fromJson(a);
                }
                c = Component.translatable(o.get("translate").getAsString(), args);
            } else {
                c = Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            Style s = Style.EMPTY;
            if (o.has("color")) s = s.withColor(TextColor.parseColor(o.get("color").getAsString()));
            if (o.has("bold")) s = s.withBold(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.withItalic(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.withUnderlined(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) s = s.withStrikethrough(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) s = s.withObfuscated(o.get("obfuscated").getAsBoolean());
            c.setStyle(s);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.append(fromJson(x));
            return c;
        }
    }
}
