package app.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import c.g.a.d.b.a.d_2
import c.g.a.d.d.a.f_2
import app.glide.config.e_2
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
    Int) : f_2() {
    companion object {
        /**
         * The same ID names the bundled asset, so this string must match the file name
         * "watermark.svg".
         */
        private const val ID: String = "watermark"
        private val ID_BYTES = ID.toByteArray(c.g.a.d.f_2.a_5)
        private var WIDTH_DP = 117f
        private var HEIGHT_DP = 30f
    }

    private val glide = e_2.c(context)
    private val paint = Paint().apply { isAntiAlias = true }
    private val displayMetrics = context.resources.displayMetrics

    override fun a(pool: d_2, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Scale from target coordinates to bitmap pixels, e.g. a 1080-wide bitmap with targetWidth
        // 540 gives 2.0. A zero target size gives an infinite ratio, not an exception.
        val widthRatio = bitmap.width/targetWidth.toFloat()
        val heightRatio = bitmap.height/targetHeight.toFloat()
        // The dp size becomes pixels for this display, e.g. 117 dp at density 2.0 is 234 px,
        // before the ratio is applied.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DP, displayMetrics)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, displayMetrics)
        val watermark = glide
            .a(BitmapDrawable::class.java)
            .a(Uri.parse("file:///android_asset/$ID.svg"))
            .c((width*widthRatio).toInt(), (height*heightRatio).toInt())
            .get()
            .let { (it as BitmapDrawable).bitmap }

        // Draws into the incoming bitmap and returns it, so the bitmap must be mutable.
        Canvas(bitmap).drawBitmap(watermark, offsetX*widthRatio, offsetY*heightRatio, paint)
        return bitmap
    }

    /**
     * Only the constant ID feeds the digest; offsets and target size are not part of it.
     */
    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
