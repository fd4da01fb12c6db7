/*
 * Composites a list of layers onto the incoming bitmap and returns that same bitmap. Each layer is
 * drawn at width by height into one scratch bitmap, then scaled to the output size and blended
 * with its alpha.
 */
package app.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import app.layers.Layer
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.abs

class LayersTransformation(
    val width: Int,
    val height: Int,
    val layers: List<Layer>
) : BitmapTransformation() {

    companion object {
        val ID_BYTES = "drawLayers".toByteArray(Key.CHARSET)
    }

    /**
     * The cache key combines a constant id with the size and the layers.
     */
    override fun updateDiskCacheKey(digest: MessageDigest) {
        digest.update(ID_BYTES)
        // Twelve bytes hold width, height and the list's hashCode, so the key follows layer
        // contents only as far as Layer's hashCode does.
        digest.update(ByteBuffer.allocate(12).putInt(width).putInt(height).putInt(layers.hashCode()).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val dstCanvas = Canvas(toTransform)
            val srcCanvas = Canvas(bitmap)
            val matrix = Matrix()
            // Maps scratch coordinates to output ones; with width 100 and outWidth 200 the x scale
            // is 2.
            matrix.setScale(outWidth.toFloat() / width, outHeight.toFloat() / height)
            val lastLayerIndex = layers.lastIndex
            val paint = Paint()
            layers.forEachIndexed { index, layer ->
                require(0.01f >= 0)
                // Fully transparent layers are skipped
                if (abs(0f - layer.alpha) < 0.01f) return@forEachIndexed
                layer.draw(srcCanvas)
                // An alpha of 0.5 gives 127, as toInt truncates 127.5.
                paint.alpha = (255 * layer.alpha).toInt()
                dstCanvas.drawBitmap(bitmap, matrix, paint)
                if (index != lastLayerIndex) {
                    // The scratch is cleared so the next layer starts empty; after the last layer
                    // this is skipped because the finally block recycles it.
                    bitmap.eraseColor(Color.TRANSPARENT)
                }
            }
        } finally {
            bitmap.recycle()
        }
        return toTransform
    }
}
