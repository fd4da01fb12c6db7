/*
 * A Glide bitmap transformation that stamps a watermark, loaded from an SVG asset, onto each
 * bitmap. Offsets are given in a target coordinate space of targetWidth by targetHeight. transform
 * scales both the fixed dp watermark size and the offsets by the ratio of the real bitmap size to
 * that space. The watermark is fetched synchronously through Glide and drawn in place on the
 * incoming bitmap, which is then returned. The disk cache key mixes the fixed ID with all four
 * layout ints, so each placement caches separately.
 */
package app.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Draws the watermark asset onto the bitmap, scaled from the target size to the bitmap size
 */
class WatermarkTransformation(
    context: Context,
    private val offsetX:
    Int,
    private val offsetY:
    Int, private val
    targetWidth: Int,
    private val targetHeight:
    Int) : BitmapTransformation() {
    companion object {
        private const val ID: String = "watermark"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
        private var WIDTH_DP = 117f
        private var HEIGHT_DP = 30f
    }

    private val glide = Glide.with(context.applicationContext)
    private val paint = Paint().apply { isAntiAlias = true }
    private val displayMetrics = context.resources.displayMetrics

    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, a 2000x1000 bitmap with a 1000x500 target gives ratios of 2 and 2, so an
        // offset of (10, 20) draws at (20, 40).
        val widthRatio = bitmap.width/targetWidth.toFloat()
        val heightRatio = bitmap.height/targetHeight.toFloat()
        // At density 2, the 117x30 dp watermark becomes 234x60 px before ratio scaling, so 468x120
        // px with the ratios above.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DP, displayMetrics)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, displayMetrics)
        val target = glide
            .`as`(BitmapDrawable::class.java)
            .load(Uri.parse("file:///android_asset/$ID.svg"))
            .submit((width*widthRatio).toInt(), (height*heightRatio).toInt())
        try {
            // get() blocks until the watermark load finishes.
            val watermark = target.get().let { (it as BitmapDrawable).bitmap }

            // Drawing goes straight onto the input bitmap, so it must be mutable or the Canvas
            // constructor throws.
            Canvas(bitmap).drawBitmap(watermark, offsetX*widthRatio, offsetY*heightRatio, paint)
        } finally {
            // Clearing here gives the watermark back to Glide even when the load or the draw
            // throws.
            glide.clear(target)
        }
        return bitmap
    }

    /**
     * The constant ID, the offsets and the target size feed the digest.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The 16-byte buffer holds exactly four 4-byte ints.
        messageDigest.update(ByteBuffer.allocate(16).putInt(offsetX).putInt(offsetY)
            .putInt(targetWidth).putInt(targetHeight).array())
    }
}
