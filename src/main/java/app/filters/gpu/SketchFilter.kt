/*
 * Outputs one minus the Sobel gradient length of each pixel's 3×3 luminance neighbourhood, read
 * through at(): a flat area stays white, and a full black-to-white step across columns gives h = 4
 * and black.
 */
package app.filters.gpu

/**
 * Sketch: dark lines where the luminance changes (Sobel edges), on white.
 */
class SketchFilter : TexelSizeFilter(HEADER +
    "lowp float l(int x, int y) { return dot(at(x, y).rgb, vec3(0.2125, 0.7154, 0.0721)); }\n" +
    "void main() {\n" +
    "  lowp float h = -l(-1, -1) - 2.0 * l(-1, 0) - l(-1, 1) + l(1, -1) + 2.0 * l(1, 0) + l(1, 1);\n" +
    "  lowp float v = -l(-1, -1) - 2.0 * l(0, -1) - l(1, -1) + l(-1, 1) + 2.0 * l(0, 1) + l(1, 1);\n" +
    "  gl_FragColor = vec4(vec3(1.0 - length(vec2(h, v))), 1.0);\n" +
    "}") {
    override fun copy(): SketchFilter = SketchFilter()
}
