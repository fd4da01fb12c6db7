package app.filters.gpu

/**
 * Grayscale: every channel becomes the pixel's luminance.
 */
class GrayscaleFilter : ColorMatrixFilter(1.0f, floatArrayOf(
    0.2125f, 0.7154f, 0.0721f, 0f,
    0.2125f, 0.7154f, 0.0721f, 0f,
    0.2125f, 0.7154f, 0.0721f, 0f,
    0f, 0f, 0f, 1f
)) {
    override fun copy(): GrayscaleFilter = GrayscaleFilter()
}
