// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    // en_us translations per namespace, from assets/<namespace>/lang/en_us.json on the class path
    private static final Map<String, JsonObject> LANG = new HashMap<>();

    final String text;
    final String key;
    final List<Component> siblings = new ArrayList<>();
    final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    @Override public String getString() {
        StringBuilder builder = new StringBuilder(key == null ? text : translate(key));
        for (Component sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    /**
     * RESET is just stored here; Minecraft's withStyle(RESET) clears the whole style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        if (format.isColor()) {
            formats.removeIf(ChatFormatting::isColor);
        }
        formats.add(format);
        return this;
    }
    public MutableComponent withStyle(ChatFormatting... styles) {
        for (ChatFormatting format : styles) {
            m_130940_(format);
        }
        return this;
    }
    public MutableComponent append(Component component) { siblings.add(component); return this; }

    private static String translate(String key) {
        for (String namespace : key.split("\\.")) {
            JsonObject lang = LANG.computeIfAbsent(namespace, MutableComponent::loadLang);
            if (lang.has(key)) {
                return lang.get(key).getAsString();
            }
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?:item|block|entity|effect)\\.minecraft\\.([a-z0-9_]+)").matcher(key);
        if (matcher.matches()) { // no vanilla language file here: "item.minecraft.written_book" reads "Written Book"
            StringBuilder builder = new StringBuilder();
            for (String word : matcher.group(1).split("_")) {
                builder.append(builder.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return builder.toString();
        }
        return key;
    }

    private static JsonObject loadLang(String namespace) {
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) {
                return new JsonObject();
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception exception) {
            return new JsonObject();
        }
    }

    /**
     * Returns the plain text; Minecraft's toString gives a debug form such as literal{hi} with
     * style and siblings.
     */
    @Override public String toString() { return getString(); }
}
