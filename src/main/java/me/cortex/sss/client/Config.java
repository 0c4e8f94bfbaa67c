/*
 * Holds the shade blend, saturation and saturation-then-fog settings as public statics that the
 * rendering mixins read directly, and keeps them in a JSON file in the Fabric config directory.
 * Class initialization loads that file into the statics. If the file is missing or can't be used,
 * it writes the current defaults instead. The storage handler writes the statics back each time
 * the options screen saves.
 */
package me.cortex.sss.client;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.fabricmc.loader.api.FabricLoader;

public class Config {
    public static float SATURATION = 1.0f;
    public static float SHADE_BLEND = 0.75f;
    public static boolean SATURATION_THEN_FOG = false;

    /**
     * Any result other than a parsed non-null object falls through to save(), which replaces the
     * file with the values the statics hold now. This covers a missing file, a read or parse
     * error, or a null from Gson.
     */
    private static void loadOrCreate() {
        var path = getConfigPath();
        if (Files.exists(path)) {
            try (var reader = new FileReader(path.toFile())) {
                var conf = GSON.fromJson(reader, Storage.class);
                if (conf != null) {
                    SATURATION = conf.saturation;
                    SHADE_BLEND = conf.shade;
                    SATURATION_THEN_FOG = conf.saturation_then_fog;
                    return;
                }
            } catch (IOException | JsonParseException ignored) {
            }
        }
        save();
    }

    private static void save() {
        var s = new Storage();
        s.saturation = SATURATION;
        s.shade = SHADE_BLEND;
        s.saturation_then_fog = SATURATION_THEN_FOG;
        try {
            Files.writeString(getConfigPath(), GSON.toJson(s));
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("sss-config.json");
    }

    /**
     * Only a serialization shape. Its field names become the JSON keys, so renaming a field
     * changes the file format.
     */
    private static final class Storage {
        public float saturation;
        public float shade;
        public boolean saturation_then_fog;
    }

    /**
     * The underscore naming policy leaves these already-lowercase names unchanged, so the keys are
     * saturation, shade and saturation_then_fog.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .excludeFieldsWithModifiers(Modifier.PRIVATE)
            .create();


    /**
     * Every option in ConfigMenu uses this handler. After a save it writes all three statics at
     * once, not only the option that changed.
     */
    public static final StorageEventHandler STOREAGE = new StorageEventHandler() {
        @Override
        public void afterSave() {
            Config.save();
        }
    };

    // Must run after GSON is initialized
    static {
        loadOrCreate();
    }
}
