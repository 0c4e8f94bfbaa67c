#version 330 core
// Stand-in for Sodium's chunk fragment shader.

uniform vec4 u_Color;
uniform vec4 u_FogColor;

in float v_FragDistance;

out vec4 fragColor;

vec4 _linearFog(vec4 color, float distance, vec4 fogColor) {
    return mix(color, fogColor, clamp(distance, 0.0, 1.0));
}

void main() {
    vec4 color = u_Color;
    fragColor = _linearFog(color, v_FragDistance, u_FogColor);
}
