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
        public static String m_130703_(Component component) { return toJsonTree((MutableComponent) component).toString(); } // toJson

        private static JsonObject toJsonTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.key != null) {
                json.addProperty("translate", component.key);
            } else {
                json.addProperty("text", component.text);
            }
            for (ChatFormatting format : component.formats) {
                if (format.isColor()) {
                    json.addProperty("color", format.getName());
                } else {
                    json.addProperty(format.getName(), true);
                }
            }
            if (!component.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.siblings) {
                    extra.add(toJsonTree((MutableComponent) sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent fromJson(String json) { return json == null ? null : fromJson(JsonParser.parseString(json)); }

        private static MutableComponent fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return m_237113_(element.getAsString());
            }
            if (element.isJsonArray()) {
                // Minecraft makes the first element the parent and appends the rest to it, and
                // rejects an empty array; here all go under an empty literal.
                MutableComponent first = m_237119_();
                for (JsonElement item : element.getAsJsonArray()) {
                    first.append(fromJson(item));
                }
                return first;
            }
            JsonObject json = element.getAsJsonObject();
            // An object with neither key becomes empty text here, and translate arguments are
            // dropped; Minecraft throws JsonParseException for such an object.
            MutableComponent component = json.has("translate") ? m_237115_(json.get("translate").getAsString()) : m_237113_(json.has("text") ? json.get("text").getAsString() : "");
            for (ChatFormatting format : ChatFormatting.values()) {
                boolean set = format.isColor() ? json.has("color") && json.get("color").getAsString().equals(format.getName()) : json.has(format.getName()) && json.get(format.getName()).getAsBoolean();
                if (set) {
                    component.m_130940_(format);
                }
            }
            if (json.has("extra")) {
                for (JsonElement sibling : json.getAsJsonArray("extra")) {
                    component.append(fromJson(sibling));
                }
            }
            return component;
        }
    }
}
