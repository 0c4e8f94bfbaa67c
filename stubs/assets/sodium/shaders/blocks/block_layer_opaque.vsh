#version 330 core
// Stand-in for Sodium's chunk vertex shader.

out float v_FragDistance;

void main() {
    gl_Position = vec4(vec2(gl_VertexID & 1, gl_VertexID >> 1) * 4.0 - 1.0, 0.0, 1.0);
    v_FragDistance = 0.5;
}
