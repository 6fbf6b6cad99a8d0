// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (plain host for the mod; written from the mod's calls).
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /** en_us translations per namespace, read from assets/<namespace>/lang/en_us.json on the class path. */
    private static final Map<String, JsonObject> LANG = new ConcurrentHashMap<>();

    final String text;
    final String key;
    final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    static MutableComponent literal(String text) { return new MutableComponent(text == null ? "" : text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object[] args) { return new MutableComponent(null, key, args); }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent plainCopy() { return new MutableComponent(text, key, args); }

    @Override public String getContentsString() {
        if (key == null) return text;
        String pattern = translate(key);
        StringBuilder b = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (ch == '%' && i + 1 < pattern.length()) {
                char n = pattern.charAt(i + 1);
                if (n == '%') { b.append('%'); i++; continue; }
                if (n == 's') { b.append(arg(next++)); i++; continue; }
                if (Character.isDigit(n) && pattern.indexOf("$s", i) == i + 2) { b.append(arg(n - '1')); i += 3; continue; }
            }
            b.append(ch);
        }
        return b.toString();
    }

    private String arg(int i) {
        if (i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    public MutableComponent setStyle(Style s) { this.style = s; return this; }
    public MutableComponent m_130940_(ChatFormatting f) { return setStyle(style.applyFormat(f)); } // withStyle
    public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(style.applyFormats(fs)); }
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.m_237113_(s)); }

    static String translate(String key) {
        String[] parts = key.split("\\.");
        for (String ns : parts) {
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
        if (!ns.matches("[a-z0-9_.-]+")) return new JsonObject();
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(text, m.text) && java.util.Objects.equals(key, m.key)
            && java.util.Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(text, key, style, siblings); }
    @Override public String toString() { return getString(); }
}
