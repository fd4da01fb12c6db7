/*
 * Builds a 256×1 RGBA lookup texture from the filter's four curve arrays and uploads it into the
 * filter's first texture on texture unit 3. Each colour channel takes the entry index plus that
 * channel's curve value plus the shared rgb curve value. The GLES calls need a current GL context
 * on the calling thread.
 */
package app.filters.gpu

import android.opengl.GLES20.*

import java.nio.ByteBuffer

class CurveTextureUploader(val filter: CurveFilter) : Runnable {
    override fun run() {
        glActiveTexture(GL_TEXTURE3)
        glBindTexture(GL_TEXTURE_2D, filter.textures[0])

        // If any curve has fewer than 256 entries, nothing is uploaded and the texture keeps its
        // previous contents. A null curve throws here.
        if (filter.redCurve!!.size >= 256 && filter.greenCurve!!.size >= 256 && filter.blueCurve!!.size >= 256 && filter.rgbCurve!!.size >= 256) {
            val toneCurveByteArray = ByteArray(256 * 4)
            for (currentCurveIndex in 0..255) {
                // RGBA for upload to texture
                toneCurveByteArray[currentCurveIndex * 4 + 2] = (currentCurveIndex + filter.blueCurve!![currentCurveIndex] + filter.rgbCurve!![currentCurveIndex]).coerceIn(0f, 255f).toInt().toByte()
                // For example, index 100 with green 20 and rgb −30 gives 90. Index 250 plus 10
                // gives 260, which is clamped to 255. The byte −1 then uploads as unsigned 0xFF.
                toneCurveByteArray[currentCurveIndex * 4 + 1] = (currentCurveIndex + filter.greenCurve!![currentCurveIndex] + filter.rgbCurve!![currentCurveIndex]).coerceIn(0f, 255f).toInt().toByte()
                toneCurveByteArray[currentCurveIndex * 4 + 0] = (currentCurveIndex + filter.redCurve!![currentCurveIndex] + filter.rgbCurve!![currentCurveIndex]).coerceIn(0f, 255f).toInt().toByte()
                toneCurveByteArray[currentCurveIndex * 4 + 3] = 255.toByte()
            }

            // Width 256 by height 1 gives one texel per index, matching the 1024-byte array.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 256, 1, 0, GL_RGBA, GL_UNSIGNED_BYTE, ByteBuffer.wrap(toneCurveByteArray))
        }
    }
}
