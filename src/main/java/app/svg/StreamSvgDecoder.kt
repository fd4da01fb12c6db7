/*
 * Parses an SVG from an InputStream into an SvgResource that keeps the requested size; it accepts
 * any stream and reports parse errors as IOException.
 */
package app.svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import java.io.IOException
import java.io.InputStream

class StreamSvgDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
        try {
            // The stream is left open here; its fetcher, such as AssetSvgFetcher, closes it.
            val svg = SVG.getFromInputStream(source)
            return SvgResource(svg, width, height)
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
