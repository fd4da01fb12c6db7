/*
 * Parses an SVG file into an SvgResource that holds the requested size, but only for files whose
 * name has the svg extension.
 */
package app.svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileSvgDecoder : ResourceDecoder<File, SVG> {

    override fun handles(source: File, options: Options): Boolean {
        val name = source.name
        val p = name.lastIndexOf('.')
        // The extension is whatever follows the last dot, compared case-sensitively: "a.svg" is
        // accepted, while "a.SVG" and a name with no dot, giving "", are not.
        val extension = if (p == -1) "" else name.substring(p + 1)
        return extension == "svg"
    }

    override fun decode(source: File, width: Int, height: Int, options: Options): Resource<SVG>? {
        try {
            var stream: InputStream = FileInputStream(source)
            // A FileInputStream is never a BufferedInputStream, so the file is always read through
            // an 8192-byte buffer.
            if (stream !is BufferedInputStream) {
                stream = BufferedInputStream(stream, 8192)
            }
            stream.use {
                val svg = SVG.getFromInputStream(it)
                return SvgResource(svg, width, height)
            }
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
