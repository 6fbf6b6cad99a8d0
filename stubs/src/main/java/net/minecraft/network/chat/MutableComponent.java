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
        StringBuilder b = new StringBuilder(key == null ? text : translate(key));
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    public MutableComponent m_130940_(ChatFormatting f) { // withStyle
        if (f.isColor()) formats.removeIf(ChatFormatting::isColor);
        formats.add(f);
        return this;
    }
    public MutableComponent withStyle(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }

    private static String translate(String key) {
        for (String ns : key.split("\\.")) {
            JsonObject lang = LANG.computeIfAbsent(ns, MutableComponent::loadLang);
            if (lang.has(key)) return lang.get(key).getAsString();
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:item|block|entity|effect)\\.minecraft\\.([a-z0-9_]+)").matcher(key);
        if (m.matches()) { // no vanilla language file here: "item.minecraft.written_book" reads "Written Book"
            StringBuilder b = new StringBuilder();
            for (String w : m.group(1).split("_")) b.append(b.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            return b.toString();
        }
        return key;
    }

    private static JsonObject loadLang(String ns) {
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override public String toString() { return getString(); }
}
