/*
 * Supplies subclasses with HEADER, which declares texelWidth and texelHeight and an at(x, y) that
 * samples x and y whole texels away from the current coordinate. onOutputSizeChanged fills those
 * uniforms with 1/width and 1/height at the locations onInit read. At a width of 720, at(1, 0)
 * moves by about 0.00139, which is one pixel column.
 */
package app.filters.gpu

import android.opengl.GLES20

/**
 * A shader filter that samples its neighbours: it is given the size of one texel.
 */
abstract class TexelSizeFilter(fragmentShader: String) : ShaderFilter(fragmentShader = fragmentShader) {

    private var texelWidthLocation = 0
    private var texelHeightLocation = 0

    override fun onInit() {
        super.onInit()
        texelWidthLocation = GLES20.glGetUniformLocation(program, "texelWidth")
        texelHeightLocation = GLES20.glGetUniformLocation(program, "texelHeight")
    }

    /**
     * A zero width or height gives Infinity here, not an exception.
     */
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        setFloatUniform(texelWidthLocation, 1f / width)
        setFloatUniform(texelHeightLocation, 1f / height)
    }

    companion object {
        const val HEADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "lowp vec4 at(int x, int y) {\n" +
            "  return texture2D(inputImageTexture, textureCoordinate + vec2(float(x) * texelWidth, float(y) * texelHeight));\n" +
            "}\n"
    }
}
