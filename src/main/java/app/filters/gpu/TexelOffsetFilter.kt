package app.filters.gpu

import android.opengl.GLES20

/**
 * A filter helper that allows to pass texture offsets elements to give you a chance to sample
 * on adjacent texels. Implementations are required to expect this parameters. Example below.
 *
 * ```
 * uniform highp float texelWidthOffset;
 *
 * uniform highp float texelHeightOffset;
 *
 * void main()
 * {
 * 	 lowp vec3 outputColor = vec3(0.0);
 *
 *   highp vec2 firstOffset = vec2(1.3846153846) * vec2(texelWidthOffset, texelHeightOffset);
 *   highp vec2 secondOffset = vec2(3.2307692308) * vec2(texelWidthOffset, texelHeightOffset);
 *
 *   outputColor += texture2D(inputImageTexture, textureCoordinate).rgb * 0.2270270270;
 *
 *   outputColor.rgb += texture2D(inputImageTexture, textureCoordinate + firstOffset).rgb * 0.3162162162;
 *   outputColor.rgb += texture2D(inputImageTexture, textureCoordinate - firstOffset).rgb * 0.3162162162;
 *   outputColor.rgb += texture2D(inputImageTexture, textureCoordinate + secondOffset).rgb * 0.0702702703;
 *   outputColor.rgb += texture2D(inputImageTexture, textureCoordinate - secondOffset).rgb * 0.0702702703;
 *
 * 	gl_FragColor = texture2D(inputImageTexture, textureCoordinate) * 0.2540540541 + vec4(outputColor, 1.0);
 * }
 * ```
 *
 */
open class TexelOffsetFilter(vertexShader: String, fragmentShader: String) :
    FilterGroup(
        ShaderFilter(vertexShader, fragmentShader),
        ShaderFilter(vertexShader, fragmentShader)
    ) {

    /**
     * Both scales are fixed at 1.0, so each offset is exactly one texel.
     */
    val verticalScale: Float = 1.0f
    val horizontalScale: Float = 1.0f

    override fun onInit() {
        super.onInit()
        applyTexelOffsets()
    }

    fun applyTexelOffsets() {
        // Before init there is no program to set. onInit() calls this again once the program
        // exists.
        if (isInitialized) {
            // The first pass samples horizontally and the second vertically. For example, a width
            // of 400 gives a texelWidthOffset of 0.0025.
            initTexelOffset((filters[0] as ShaderFilter), horizontalScale / outputWidth, 0.0f)
            initTexelOffset(filters[1] as ShaderFilter, 0.0f, verticalScale / outputHeight)
        }
    }

    /**
     * Offsets depend on the output size, so they are recomputed on every size change.
     */
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        applyTexelOffsets()
    }

    fun initTexelOffset(filter: ShaderFilter, width: Float = 0f, height: Float = 0f) {
        setFloatUniform(filter, "texelWidthOffset", width)
        setFloatUniform(filter, "texelHeightOffset", height)
    }

    fun setFloatUniform(filter: ShaderFilter, name: String, value: Float) {
        // The location is queried by name on every call rather than cached.
        filter.setFloatUniform(GLES20.glGetUniformLocation(filter.program, name), value)
    }
}
