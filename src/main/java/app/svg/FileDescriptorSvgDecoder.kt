package app.svg

import c.h.a.g_2
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException

/**
 * Every descriptor is accepted, so any content is handed to the parser.
 */
class FileDescriptorSvgDecoder : ResourceDecoder<FileDescriptor, g_2> {

    override fun handles(source: FileDescriptor, options: Options): Boolean {
        return true
    }

    override fun decode(source: FileDescriptor, width: Int, height: Int, options: Options): Resource<g_2>? {
        try {
            // use closes the stream whether parsing succeeds or throws.
            FileInputStream(source).use {
                val svg = g_2.a(it)
                return SvgResource(svg, width, height)
            }
        } catch (e: c.h.a.j_2) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
