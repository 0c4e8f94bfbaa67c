// Stand-in for Minecraft's Component: plain text, a key translated by its namespace's en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;

public record Component(String getString) {
    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        var lang = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[0] + "/lang/en_us.json");
        return new Component(JsonParser.parseReader(new InputStreamReader(lang)).getAsJsonObject().get(key).getAsString());
    }
}
