package app.filters.gpu

/**
 * Dilation: each pixel takes the brightest colour of its 3x3 neighbourhood.
 */
class DilationFilter : TexelSizeFilter(HEADER +
    "void main() {\n" +
    "  lowp vec4 c = at(0, 0);\n" +
    "  for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) c = max(c, at(x, y));\n" +
    "  gl_FragColor = c;\n" +
    "}") {
    override fun copy(): DilationFilter = DilationFilter()
}
