/*
 * Parses an SVG from a FileDescriptor into an SvgResource that remembers the requested size.
 */
package app.svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException

class FileDescriptorSvgDecoder : ResourceDecoder<FileDescriptor, SVG> {

    /**
     * Accepts every descriptor, so whether the content is SVG is only found out when decode parses
     * it.
     */
    override fun handles(source: FileDescriptor, options: Options): Boolean {
        return true
    }

    override fun decode(source: FileDescriptor, width: Int, height: Int, options: Options): Resource<SVG>? {
        try {
            FileInputStream(source).use {
                val svg = SVG.getFromInputStream(it)
                return SvgResource(svg, width, height)
            }
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
