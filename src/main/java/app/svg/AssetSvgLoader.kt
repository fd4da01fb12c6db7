/*
 * Lets Glide load an Artwork from the app's assets by handing its uri to Glide's AssetUriLoader.
 * The nested factory both builds this loader and acts as that AssetUriLoader's fetcher factory,
 * passing itself in. So every asset URI it matches is opened by AssetSvgFetcher as an InputStream
 * for the SVG decoders.
 */
package app.svg

import android.content.res.AssetManager
import app.layers.Artwork
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class AssetSvgLoader<Data> constructor(
    manager: AssetManager,
    factory: AssetUriLoader.AssetFetcherFactory<Data>
) : ModelLoader<Artwork, Data> {

    class AssetSvgLoaderFactory(
        val assetManager: AssetManager
    ) : ModelLoaderFactory<Artwork, InputStream>, AssetUriLoader.AssetFetcherFactory<InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Artwork, InputStream> {
            return AssetSvgLoader(assetManager, this)
        }

        override fun buildFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<InputStream> {
            return AssetSvgFetcher(assetManager, assetPath)
        }

        override fun teardown() {}
    }

    /**
     * Model matching and load data come from this delegate; handles and buildLoadData only pass it
     * model.uri.
     */
    val loader = AssetUriLoader(manager, factory)

    override fun buildLoadData(model: Artwork, width: Int, height: Int, options: Options) =
        loader.buildLoadData(model.uri, width, height, options)

    override fun handles(model: Artwork) =
        loader.handles(model.uri)
}
