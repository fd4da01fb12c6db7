package app.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import c.h.a.g_2
import c.h.a.i_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.util.Stack
import kotlin.math.min

class SvgDrawableTranscoder(
    context: Context, glide: Glide
) : ResourceTranscoder<g_2, BitmapDrawable> {

    val resources = context.resources
    val bitmapPool = glide.bitmapPool

    /**
     * Rasterises the document into a pooled ARGB_8888 bitmap; a document with no root throws
     * IllegalArgumentException.
     */
    override fun transcode(toTranscode: Resource<g_2>, options: Options): Resource<BitmapDrawable>? {
        val svg = toTranscode.get()
        val root = svg.b ?: throw IllegalArgumentException("SVG document is empty")
        if (root.o?.c() == null) {
            // Without a viewBox the document size is used as one
            val width = svg.b()
            val height = svg.a()
            root.o = g_2.a_2(0.0f, 0.0f, width, height)
        }
        // With a target size the document is scaled to fit inside it at its own aspect: 100x50
        // into 300x300 gives scale min(3, 6) = 3, so 300x150.
        val k = toTranscode as? SvgResource
        if (k != null) {
            val scale = min(k.width / svg.b(), k.height / svg.a())
            val w = svg.b() * scale
            (svg.b ?: throw IllegalArgumentException("SVG document is empty")).r = g_2.o(w)
            val h = svg.a() * scale
            (svg.b ?: throw IllegalArgumentException("SVG document is empty")).s = g_2.o(h)
        }
        // The bitmap takes the possibly scaled document size, with fractions cut off.
        val width = svg.b().toInt()
        val height = svg.a().toInt()
        val bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        render(svg, Canvas(bitmap))
        // Releasing the resource returns the bitmap to the same pool.
        return BitmapDrawableResource(BitmapDrawable(resources, bitmap), bitmapPool)
    }

    /**
     * Renders onto the whole canvas; with no root object nothing is drawn and the bitmap stays as
     * the pool gave it.
     */
    private fun render(svg: g_2, canvas: Canvas) {
        val viewPort = g_2.a_2(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val renderer = i_2(canvas, svg.c_4)
        renderer.d = svg
        val rootObject = svg.c()
        if (rootObject == null) {
            String.format("Nothing to render. Document is empty.")
        } else {
            // Read before the renderer state is rebuilt and passed unchanged to the final draw.
            val oldDefaultViewPort = rootObject.o
            val oldPreserveAspectRatio = rootObject.n
            renderer.e = renderer.g_2()
            renderer.f = Stack()
            renderer.a(renderer.e, g_2.D.a())
            renderer.e.f = null
            renderer.e.h = false
            renderer.f.push(renderer.g_2(renderer.e))
            renderer.h = Stack()
            renderer.g = Stack()
            renderer.a(rootObject as g_2.M)
            renderer.h()

            val imageViewPort = g_2.a_2(viewPort)
            val rootWidth = rootObject.r
            val rootHeight = rootObject.s
            if (rootWidth != null) {
                imageViewPort.c_4 = rootWidth.a(renderer, imageViewPort.c_4)
            }
            if (rootHeight != null) {
                imageViewPort.d = rootHeight.a(renderer, imageViewPort.d)
            }
            renderer.a(rootObject, imageViewPort, oldDefaultViewPort, oldPreserveAspectRatio)
            renderer.g()
        }
    }
}
