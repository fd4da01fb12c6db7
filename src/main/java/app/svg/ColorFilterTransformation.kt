/*
 * Redraws a bitmap through a Paint that carries a ColorFilter, as a Glide transformation whose
 * cache identity is the caller's key string.
 */
package app.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class ColorFilterTransformation(
    val colorFilter: ColorFilter,
    val key: String
) : BitmapTransformation() {

    val paint = Paint().apply { this.colorFilter = this@ColorFilterTransformation.colorFilter }

    /**
     * Only key enters the cache key, so two instances with the same key but different filters
     * share cached results.
     */
    override fun updateDiskCacheKey(digest: MessageDigest) {
        digest.update(key.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source size and config; outWidth and outHeight are not used.
        val bitmap = pool.get(toTransform.width, toTransform.height, toTransform.config)
        Canvas(bitmap).drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }
}
