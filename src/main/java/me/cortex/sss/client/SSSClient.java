package me.cortex.sss.client;

import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;

public class SSSClient {
    // Only the chunk fragment shader ends main() with fragColor = _linearFog(colour, ...)
    private static final Pattern FOG = Pattern.compile("(fragColor\\s*=\\s*_linearFog\\()(\\w+)([^;]*;)");

    // A negative amount leaves the colour as it is: the sign picks saturation before or after fog
    private static final String SATURATE = """
            uniform float u_SaturationMultiplier;
            vec4 sss_saturate(vec4 color, float amount) {
                float luma = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));
                return amount < 0.0 ? color : vec4(mix(vec3(luma), color.rgb, amount), color.a);
            }
            """;

    public static String patchShader(Identifier id, String source) {
        var fog = FOG.matcher(source);
        if (!fog.find()) {
            return source;
        }
        source = fog.replaceFirst("$1sss_saturate($2, -u_SaturationMultiplier)$3\n    fragColor = sss_saturate(fragColor, u_SaturationMultiplier);");
        return source.replaceFirst("#version[^\n]*\n", "$0" + SATURATE);
    }
}
