package app.filters.gpu

import android.graphics.PointF
import android.opengl.GLES20
import java.io.InputStream

/**
 * Tone curve: a composite curve and one per channel, each given by control points in 0..1 and
 * looked up from a 256x1 texture that [CurveTextureUploader] fills.
 */
class CurveFilter : ShaderFilter(fragmentShader =
    "varying highp vec2 textureCoordinate;\n" +
    "uniform sampler2D inputImageTexture;\n" +
    "uniform sampler2D toneCurveTexture;\n" +
    "void main() {\n" +
    "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
    "  gl_FragColor = vec4(texture2D(toneCurveTexture, vec2(c.r, 0.0)).r,\n" +
    "    texture2D(toneCurveTexture, vec2(c.g, 0.0)).g, texture2D(toneCurveTexture, vec2(c.b, 0.0)).b, c.a);\n" +
    "}") {

    val textures = IntArray(1)
    var rgbCurve: FloatArray? = null
    var redCurve: FloatArray? = null
    var greenCurve: FloatArray? = null
    var blueCurve: FloatArray? = null
    private var points = arrayOfNulls<Array<PointF>>(4)

    /** Reads one big-endian 16-bit value of a curve file. */
    fun readShort(input: InputStream): Short = ((input.read() shl 8) or input.read()).toShort()

    fun setCompositeCurve(curve: Array<PointF>) { points[0] = curve; rgbCurve = offsets(curve) }
    fun setRedCurve(curve: Array<PointF>) { points[1] = curve; redCurve = offsets(curve) }
    fun setGreenCurve(curve: Array<PointF>) { points[2] = curve; greenCurve = offsets(curve) }
    fun setBlueCurve(curve: Array<PointF>) { points[3] = curve; blueCurve = offsets(curve) }

    override fun onInit() {
        super.onInit()
        GLES20.glGenTextures(1, textures, 0)
    }

    override fun applyUniforms() {
        runOnDraw(CurveTextureUploader(this))
    }

    override fun copy(): CurveFilter = CurveFilter().also { copy ->
        points[0]?.let { copy.setCompositeCurve(it) }
        points[1]?.let { copy.setRedCurve(it) }
        points[2]?.let { copy.setGreenCurve(it) }
        points[3]?.let { copy.setBlueCurve(it) }
    }

    /**
     * For each input level 0..255, how far the curve (linear between its x-sorted points) moves
     * it.
     */
    private fun offsets(curve: Array<PointF>): FloatArray = FloatArray(256) { i ->
        val x = i / 255f
        val after = curve.indexOfFirst { it.x >= x }
        val y = when {
            curve.isEmpty() -> x
            after <= 0 -> curve[if (after == 0) 0 else curve.lastIndex].y
            else -> {
                val a = curve[after - 1]
                val b = curve[after]
                a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x)
            }
        }
        y * 255f - i
    }
}
