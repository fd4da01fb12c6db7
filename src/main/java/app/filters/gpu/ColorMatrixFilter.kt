package app.filters.gpu

import android.opengl.GLES20
import java.util.Arrays

/**
 * Converts an image on GPU
 * by modifying the color of each pixel (RGBA) of the image by applying a set of float values
 */
open class ColorMatrixFilter @JvmOverloads constructor(
    /**
     * intensity, from 0.0 to 1.0,with 1.0 as the default
     */
    var intensity: Float = 1.0f,
    /**
     * New color matrix
     */
    var colorMatrix: FloatArray = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    )
) : ShaderFilter(fragmentShader = FRAGMENT_SHADER) {

    private var colorMatrixLocation: Int = 0
    private var intensityLocation: Int = 0

    /**
     * Drops queued tasks and resets uniform locations to 0 until onInit() runs again.
     */
    override fun reset() {
        runOnDraw.clear()
        colorMatrixLocation = 0
        intensityLocation = 0
    }

    override fun onInit() {
        super.onInit()
        // Looked up after super.onInit() sets the program; the names must match the uniforms in
        // FRAGMENT_SHADER.
        colorMatrixLocation = GLES20.glGetUniformLocation(program, "colorMatrix")
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    /**
     * Queues the uniform updates, so values changed between frames take effect on the next draw.
     */
    override fun applyUniforms() {
        setFloat(intensityLocation, intensity)
        val matrix = colorMatrix
        setUniformMatrix4f(colorMatrixLocation, matrix)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ColorMatrixFilter

        if (intensity != other.intensity) return false
        if (!Arrays.equals(colorMatrix, other.colorMatrix)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses intensity only; filters that are equal share intensity, so this stays consistent
        // with equals.
        return intensity.hashCode()
    }

    override fun toString(): String {
        return "GPUImageColorMatrixFilter(intensity=$intensity, colorMatrix=${Arrays.toString(colorMatrix)})"
    }

    override fun copy(): ColorMatrixFilter {
        // The copy shares the same colorMatrix array, so writing into one array changes both
        // filters.
        return ColorMatrixFilter(intensity, colorMatrix)
    }
    companion object {

        /**
         * Blends with the source pixel: intensity 0.25 gives 25% matrix output plus 75% original
         * colour.
         */
        private const val FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "uniform lowp mat4 colorMatrix;\n" +
                "uniform lowp float intensity;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 outputColor = textureColor * colorMatrix;\n" +
                "    \n" +
                "    gl_FragColor = (intensity * outputColor) + ((1.0 - intensity) * textureColor);\n" +
                "}"
    }
}
