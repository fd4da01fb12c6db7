/*
 * Runs a bitmap through a GPU image filter off screen. The filter must be a FilterEntry: its name
 * keys the disk cache and its filter yields the GPU filter chain.
 */
package app.svg

import android.graphics.Bitmap
import app.filters.gpu.FilterEntry
import imaging.effects.FilterEffect
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer

class FilterTransformation(
    val filter: FilterEffect
) : BitmapTransformation() {

    override fun updateDiskCacheKey(digest: MessageDigest) {
        // The cast throws ClassCastException for other FilterEffect types, and the check throws
        // IllegalStateException for a null or empty name.
        val tag = (filter as FilterEntry).name
        check(!tag.isNullOrEmpty()) { "Image filter tag is required" }
        digest.update(tag.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val filter = (this.filter as FilterEntry).filter
        val composedFilter = filter.forGpu()
        val renderer = GPUImageRenderer(composedFilter)
        renderer.setImageBitmap(toTransform, false)
        val buffer = PixelBuffer(toTransform.width, toTransform.height)
        // Sets the surface up for the renderer on this thread
        buffer.setRenderer(renderer)
        try {
            // The result is read from the pixel buffer first; the finally then frees the buffer,
            // the uploaded image and the filter whether or not that read succeeds.
            return buffer.bitmap
        } finally {
            buffer.destroy()
            renderer.deleteImage()
            composedFilter.destroy()
        }
    }
}
