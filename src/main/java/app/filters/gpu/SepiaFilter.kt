package app.filters.gpu

/**
 * Sepia filter adopted from GPU Image library
 *
 * @param intensity Intensity of sepia effect
 */
class SepiaFilter(intensity: Float) : ColorMatrixFilter(intensity, sepiaMatrix()) {

    /**
     * sepiaMatrix() builds a new array on every call, so each copy gets its own matrix.
     */
    override fun copy(): SepiaFilter {
        return SepiaFilter(intensity)
    }

    override fun toString(): String {
        return "GPUImageSepiaFilter(intensity=$intensity, colorMatrix=${colorMatrix.contentToString()})"
    }

    private companion object {
        /**
         * These sixteen values form a 4x4 matrix. Alpha maps only to alpha, whether it is read by
         * rows or by columns.
         */
        fun sepiaMatrix() : FloatArray {
            return floatArrayOf(0.3588f, 0.7044f, 0.1368f, 0f, 0.2990f, 0.5870f, 0.1140f, 0f, 0.2392f, 0.4696f, 0.0912f, 0f, 0f, 0f, 0f, 1f)
        }
    }
}
