// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.brigadier.Message;
import net.minecraft.ChatFormatting;

public interface Component extends Message {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text == null ? "" : text, null); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); } // translatable
    static MutableComponent m_237119_() { return m_237113_(""); } // empty

    class Serializer {
        public static String m_130703_(Component c) { return toJsonTree((MutableComponent) c).toString(); } // toJson

        private static JsonObject toJsonTree(MutableComponent c) {
            JsonObject o = new JsonObject();
            if (c.key != null) o.addProperty("translate", c.key); else o.addProperty("text", c.text);
            for (ChatFormatting f : c.formats) {
                if (f.isColor()) o.addProperty("color", f.getName()); else o.addProperty(f.getName(), true);
            }
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.siblings) extra.add(toJsonTree((MutableComponent) sib));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJson(String json) { return json == null ? null : fromJson(JsonParser.parseString(json)); }

        private static MutableComponent fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = m_237119_();
                for (JsonElement x : e.getAsJsonArray()) first.append(fromJson(x));
                return first;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c = o.has("translate") ? m_237115_(o.get("translate").getAsString()) : m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            for (ChatFormatting f : ChatFormatting.values()) {
                boolean set = f.isColor() ? o.has("color") && o.get("color").getAsString().equals(f.getName()) : o.has(f.getName()) && o.get(f.getName()).getAsBoolean();
                if (set) c.m_130940_(f);
            }
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.append(fromJson(x));
            return c;
        }
    }
}
