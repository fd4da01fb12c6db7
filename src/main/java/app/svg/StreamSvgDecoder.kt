package app.svg

import c.h.a.g_2
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import java.io.IOException
import java.io.InputStream

/**
 * Parses any stream and leaves closing it to the caller; parse errors become IOException.
 */
class StreamSvgDecoder : ResourceDecoder<InputStream, g_2> {

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<g_2>? {
        try {
            val svg = g_2.a(source)
            return SvgResource(svg, width, height)
        } catch (e: c.h.a.j_2) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
