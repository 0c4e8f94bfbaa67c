package me.cortex.sss;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.shaders.ShaderType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderLoader;
import net.caffeinemc.mods.sodium.client.gpu.device.context.GLDrawContext;
import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class JobsTest {
    /**
     * JUnit makes a new directory for each test method. It is the child JVM's working directory,
     * so config/sss-config.json never carries over between tests.
     */
    @TempDir
    Path game;

    /** Starts the game in its own JVM, as a user would; returns what it printed. */
    String start(String... options) throws Exception {
        // Reuses this JVM's java executable and classpath, so the child sees the same mod, stubs
        // and agent. The options follow Knot as program arguments, which Main reads as id=value.
        var command = Stream.concat(Stream.of(ProcessHandle.current().info().command().get(), "-cp", System.getProperty("java.class.path"),
                Knot.class.getName()), Stream.of(options)).toList();
        // Errors are merged into the output. readAllBytes blocks until the child closes its
        // stream, so a launch that never exits stalls the test.
        return new String(new ProcessBuilder(command).directory(game.toFile()).redirectErrorStream(true).start().getInputStream().readAllBytes());
    }

    /** The drawn pixel's strongest channel less its weakest. */
    static int spread(String output) {
        // Drops everything up to "drawn: [" and from the next "]" on, leaving for example "128,
        // 102, 128", which sorts to [102, 128, 128].
        var pixel = Arrays.stream(output.replaceAll("(?s).*drawn: \\[|].*", "").split(", ")).mapToInt(Integer::parseInt).sorted().toArray();
        // For that pixel this gives 128 - 102 = 26, the threshold the saturation test compares
        // against.
        return pixel[2] - pixel[0];
    }

    @Test
    void shadeBlendsEveryFaceTowardUp() throws Exception {
        // The expected values fit face = 1 - shade × (1 - base) on Main's base lighting: at 40%,
        // down 0.5 becomes 1 - 0.4 × 0.5 = 0.8 and west 0.6 becomes 0.84, and at 100% the base
        // values come through unchanged.
        assertTrue(start("sss:sss_shade=40").contains("[down=0.8, up=1.0, north=0.9200001, south=0.9200001, west=0.84000003, east=0.84000003]"));
        assertTrue(start("sss:sss_shade=100").contains("[down=0.5, up=1.0, north=0.8, south=0.8, west=0.6, east=0.6]"));
    }

    @Test
    void saturationIsDrawnOnTheSideOfTheFogThatItsSignSays() throws Exception {
        var unchanged = start("sss:sss_saturation=100");
        // At 100% both sss_saturate calls leave the colour as it is (amounts -1 and 1), so the
        // pixel must match the plain fogged colour, which has a spread of 26.
        assertTrue(unchanged.contains("patched in ShaderManager: true") && unchanged.contains("drawn: [128, 102, 128]"), unchanged);
        var after = start("sss:sss_saturation=200");
        var before = start("sss:sss_saturation=200", "sss:sss_stf=true");
        // sss_stf flips the uniform's sign, so the patched shader saturates before fog (-2) or
        // after it (2), and the other call is then a no-op.
        assertTrue(after.contains("u_SaturationMultiplier: 2.0") && before.contains("u_SaturationMultiplier: -2.0"));
        // Checks the order before > after > 26, and that 50% after fog comes out greyer than the
        // unchanged pixel.
        assertTrue(spread(before) > spread(after) && spread(after) > 26 && spread(start("sss:sss_saturation=50", "sss:sss_stf=false")) < 26);
    }

    @Test
    void otherSourcesComeBackUnchanged() throws Exception {
        var vertex = Identifier.parse("sodium:blocks/block_layer_opaque.vsh");
        var sources = ImmutableMap.<ShaderManager.ShaderSourceKey, String>builder();
        // The fragment file is filed as VERTEX here and must come back without the uniform,
        // whereas Main's FRAGMENT load reports it patched.
        ShaderManager.loadShader(Identifier.parse("sodium:blocks/block_layer_opaque.fsh"), ShaderType.VERTEX, sources);
        ShaderManager.loadShader(vertex, ShaderType.VERTEX, sources);
        // ImmutableMap keeps insertion order, so index 0 is the .fsh and index 1 is the .vsh.
        var loaded = sources.build().values().asList();
        assertFalse(loaded.get(0).contains("u_SaturationMultiplier"));
        assertEquals(loaded.get(1), ShaderLoader.getShaderSource(vertex));
    }

    @Test
    void optionsPageSetsConfigThatTheSettingsFileKeeps() throws Exception {
        // Resolved against the temporary directory, because the stub FabricLoader puts config
        // under the working directory.
        var file = game.resolve("config/sss-config.json");
        var page = start();
        assertTrue(page.contains("sss 1.0.0, icon sss:icon.png\n  Shade & Saturation\n    Block Shading: 75% (How dark block sides") && page.contains("Saturation: 1.00x"), page);
        // Even a launch with no options must leave a settings file with the 75% shade.
        assertTrue(Files.readString(file).contains("\"shade\": 0.75"));
        var applied = start("sss:sss_saturation=150", "sss:sss_shade=101");
        // A shade of 101 must be refused while the saturation change still applies and asks for a
        // renderer reload.
        assertTrue(applied.contains("Refused sss:sss_shade=101") && applied.contains("asking for [REQUIRES_RENDERER_RELOAD]"), applied);
        assertTrue(Files.readString(file).contains("\"saturation\": 1.5"));
        // A new JVM showing 1.50x proves the value was read back from the file.
        assertTrue(start().contains("Saturation: 1.50x"));
        // An empty file and a truncated JSON object must each end up as a file holding the default
        // saturation after a launch.
        for (var text : List.of("", "{")) {
            Files.writeString(file, text);
            start();
            assertTrue(Files.readString(file).contains("\"saturation\": 1.0"));
        }
    }

    @Test
    void everyMixinIsAppliedWithoutErrors() {
        for (var target : List.of(ClientLevel.class, GLDrawContext.class, ShaderLoader.class, ShaderManager.class)) {
            // Mixin marks every method it merges with MixinMerged, so a target without one means
            // its mixin was skipped without any error.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(MixinMerged.class)), target.getName());
        }
        // ERRORS collects anything the agent's transform threw while this JVM loaded the target
        // classes.
        assertEquals(List.of(), Knot.ERRORS);
    }
}
