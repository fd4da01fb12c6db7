package app.svg

import android.graphics.Bitmap
import app.filters.gpu.FilterEntry
import app.layers.filters.FilterEffect
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class FilterTransformation(
    val filter: FilterEffect
) : BitmapTransformation() {

    /**
     * The entry name is the cache key; a null or empty name throws IllegalStateException, and a
     * filter that is not a FilterEntry throws ClassCastException.
     */
    override fun updateDiskCacheKey(digest: MessageDigest) {
        val tag = (filter as FilterEntry).name
        check(!tag.isNullOrEmpty()) { "Image filter tag is required" }
        digest.update(tag.toByteArray(Key.CHARSET))
    }

    /**
     * Renders toTransform through the filter into a new bitmap of the same size; outWidth and
     * outHeight are not used.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val filter = (this.filter as FilterEntry).filter
        val composedFilter = filter.forGpu()
        val renderer = g.a.a.a.a.i_2(composedFilter)
        if (toTransform != null) {
            renderer.a(g.a.a.a.a.h_2(renderer, toTransform, false))
        }
        val buffer = g.a.a.a.a.j_2(toTransform.width, toTransform.height)
        buffer.a = renderer
        // The surface is only set up here when called on the buffer's own thread
        if (Thread.currentThread().name == buffer.l) {
            buffer.a.onSurfaceCreated(buffer.k, buffer.h)
            buffer.a.onSurfaceChanged(buffer.k, buffer.b, buffer.c)
        }
        try {
            return buffer.b()
        } finally {
            buffer.a()
            renderer.b()
            composedFilter.a()
        }
    }
}
