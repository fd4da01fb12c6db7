package app.filters.gpu

/**
 * Oil paint (Kuwahara): each pixel takes the mean colour of the 3x3 quadrant around it whose
 * colours vary least.
 */
class OilPaintFilter : TexelSizeFilter(HEADER +
    "void main() {\n" +
    "  lowp vec3 best = vec3(0.0);\n" +
    "  lowp float bestVar = 1e6;\n" +
    "  for (int qx = -1; qx <= 1; qx += 2) for (int qy = -1; qy <= 1; qy += 2) {\n" +
    "    lowp vec3 m = vec3(0.0); lowp vec3 s = vec3(0.0);\n" +
    "    for (int x = 0; x <= 2; x++) for (int y = 0; y <= 2; y++) {\n" +
    "      lowp vec3 c = at(x * qx, y * qy).rgb; m += c; s += c * c;\n" +
    "    }\n" +
    "    m /= 9.0; s = s / 9.0 - m * m;\n" +
    "    lowp float v = s.r + s.g + s.b;\n" +
    "    if (v < bestVar) { bestVar = v; best = m; }\n" +
    "  }\n" +
    "  gl_FragColor = vec4(best, 1.0);\n" +
    "}") {
    override fun copy(): OilPaintFilter = OilPaintFilter()
}
