/*
 * Lets Glide fetch an Artwork over the network: the artwork's uri goes to Glide's HttpUriLoader,
 * which accepts http and https URIs, turns them into GlideUrl and streams them through the
 * GlideUrl loader the registry supplies.
 */
package app.svg

import app.layers.Artwork
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpUriLoader
import java.io.InputStream

class SvgModelLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
    ModelLoader<Artwork, InputStream> {

    class SvgModelLoaderFactory : ModelLoaderFactory<Artwork, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Artwork, InputStream> {
            // The URL loader is looked up from the registry at build time, so whichever GlideUrl
            // loader is registered does the download.
            val urlLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return SvgModelLoader(urlLoader)
        }

        override fun teardown() {
        }
    }

    val loader = HttpUriLoader(urlLoader)

    override fun buildLoadData(model: Artwork, width: Int, height: Int, options: Options) =
        loader.buildLoadData(model.uri, width, height, options)

    override fun handles(model: Artwork) =
        loader.handles(model.uri)
}
