/*
 * Shifts each pixel's RGB by d, which is a shadow lift weighted l(1−l)² minus a highlight cut
 * weighted l²(1−l), so pure black and pure white (l = 0 or 1) never move. With shadows 1 and l =
 * 0.25, d = 0.75 × 0.75 × 0.25 ≈ 0.14. onInit looks up both uniform locations, and applyUniforms
 * writes the current property values to them.
 */
package app.filters.gpu

import android.opengl.GLES20

/**
 * Highlights and shadows: lifts the shadows by [shadows] and lowers the highlights by
 * [highlights], both 0..1.
 */
class SmoothFilter(var shadows: Float, var highlights: Float) : ShaderFilter(fragmentShader =
    "varying highp vec2 textureCoordinate;\n" +
    "uniform sampler2D inputImageTexture;\n" +
    "uniform lowp float shadows;\n" +
    "uniform lowp float highlights;\n" +
    "void main() {\n" +
    "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
    "  lowp float l = dot(c.rgb, vec3(0.3, 0.59, 0.11));\n" +
    "  lowp float d = shadows * (1.0 - l) * (1.0 - l) * l - highlights * l * l * (1.0 - l);\n" +
    "  gl_FragColor = vec4(clamp(c.rgb + d, 0.0, 1.0), c.a);\n" +
    "}") {

    private var shadowsLocation = 0
    private var highlightsLocation = 0

    /**
     * Read from program after super.onInit; glGetUniformLocation gives -1 for a name the linked
     * shader lacks.
     */
    override fun onInit() {
        super.onInit()
        shadowsLocation = GLES20.glGetUniformLocation(program, "shadows")
        highlightsLocation = GLES20.glGetUniformLocation(program, "highlights")
    }

    override fun applyUniforms() {
        setFloatUniform(shadowsLocation, shadows)
        setFloatUniform(highlightsLocation, highlights)
    }

    override fun copy(): SmoothFilter = SmoothFilter(shadows, highlights)
}
