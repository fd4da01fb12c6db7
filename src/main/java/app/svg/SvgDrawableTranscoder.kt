/*
 * Rasterises a decoded SVG into a BitmapDrawable. The document is scaled to fit the size carried
 * by an SvgResource, drawn into a bitmap taken from Glide's pool, and wrapped so that bitmap goes
 * back to the pool when released.
 */
package app.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.Color
import android.graphics.RectF
import com.caverock.androidsvg.SVG
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import kotlin.math.min

class SvgDrawableTranscoder(
    context: Context, glide: Glide
) : ResourceTranscoder<SVG, BitmapDrawable> {

    val resources = context.resources
    val bitmapPool = glide.bitmapPool

    /**
     * Rasterises the document into a pooled ARGB_8888 bitmap; a document with no size throws
     * IllegalArgumentException.
     */
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<BitmapDrawable>? {
        val svg = toTranscode.get()
        require(svg.documentWidth > 0 && svg.documentHeight > 0) { "SVG document is empty" }
        if (svg.documentViewBox == null) {
            // Without a viewBox the document size is used as one
            svg.setDocumentViewBox(0.0f, 0.0f, svg.documentWidth, svg.documentHeight)
        }
        // Resources of any other type are rendered at the document's own size.
        val k = toTranscode as? SvgResource
        if (k != null) {
            // Fits the document inside the target while keeping its aspect ratio: a 100 by 50
            // document with a 200 by 200 target gives min(2, 4) = 2, so 200 by 100.
            val scale = min(k.width / svg.documentWidth, k.height / svg.documentHeight)
            svg.setDocumentWidth(svg.documentWidth * scale)
            svg.setDocumentHeight(svg.documentHeight * scale)
        }
        // Sizes are truncated, so 99.7 becomes 99.
        val width = svg.documentWidth.toInt()
        val height = svg.documentHeight.toInt()
        val bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        // A pooled bitmap may hold an older picture.
        bitmap.eraseColor(Color.TRANSPARENT)
        svg.renderToCanvas(Canvas(bitmap), RectF(0f, 0f, width.toFloat(), height.toFloat()))
        return BitmapDrawableResource(BitmapDrawable(resources, bitmap), bitmapPool)
    }
}
