/*
 * Darkens or lightens with a vertical gradient. Each channel is lowered by d = y·slope + distance
 * and then divided by 1−d. For example, with distance 0.2 and slope 0, 0.5 becomes (0.5−0.2)/0.8 =
 * 0.375, and alpha 1.0 stays 1.0. onInit looks up the uniform locations, applyUniforms pushes the
 * current property values, and reset clears pending draw tasks and the stored locations.
 */
package app.filters.gpu

import android.opengl.GLES20

/**
 * Haze filter adopted from GPU Image library
 *
 * @param distance Strength of the color applied
 * @param slope Amount of color change
 */
class HazeFilter(
    var distance: Float = 0.2f,
    var slope: Float = 0.0f
) : ShaderFilter(
    fragmentShader =
        """
        varying highp vec2 textureCoordinate;

        uniform sampler2D inputImageTexture;

        uniform lowp float distance;
        uniform highp float slope;

        void main()
        {
        	//todo reconsider precision modifiers	 
        	 highp vec4 color = vec4(1.0);//todo reimplement as a parameter

        	 highp float  d = textureCoordinate.y * slope  +  distance; 

        	 highp vec4 c = texture2D(inputImageTexture, textureCoordinate) ; // consider using unpremultiply

        	 c = (c - d * color) / (1.0 -d);

        	 gl_FragColor = c; //consider using premultiply(c);
        }
        
""".trimIndent()
) {

    var distanceLocation: Int = 0
    var slopeLocation: Int = 0

    override fun onInit() {
        super.onInit()
        // The lookups need the linked program, so they run after super.onInit.
        distanceLocation = GLES20.glGetUniformLocation(program, "distance")
        slopeLocation = GLES20.glGetUniformLocation(program, "slope")
    }

    override fun reset() {
        // Drop pending draw tasks and forget the uniform locations
        runOnDraw.clear()
        distanceLocation = 0
        slopeLocation = 0
    }

    override fun applyUniforms() {
        setFloatUniform(distanceLocation, distance)
        setFloatUniform(slopeLocation, slope)
    }

    /**
     * Equality, hashCode and copy all depend only on distance and slope.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HazeFilter

        if (distance != other.distance) return false
        if (slope != other.slope) return false

        return true
    }

    override fun copy(): ShaderFilter {
        return HazeFilter(distance, slope)
    }

    override fun hashCode(): Int {
        var result = distance.hashCode()
        result = 31 * result + slope.hashCode()
        return result
    }

    override fun toString(): String {
        return "GPUImageHazeFilter(distance=$distance, slope=$slope)"
    }
}
