/*
 * Opens an asset as a raw InputStream for Glide; the AssetPathFetcher base calls loadResource to
 * open the path and close once the stream is done with.
 */
package app.svg

import android.content.res.AssetManager
import com.bumptech.glide.load.data.AssetPathFetcher
import java.io.InputStream

class AssetSvgFetcher(
    manager: AssetManager,
    path: String
) : AssetPathFetcher<InputStream>(manager, path) {

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun loadResource(manager: AssetManager, path: String): InputStream {
        return manager.open(path)
    }

    override fun close(data: InputStream) {
        data.close()
    }
}
