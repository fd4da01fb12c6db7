/*
 * Loads a local image file into a bitmap through Glide and can apply a filter effect, a color
 * filter and overlay layers to it as bitmap transformations. The constructor rejects any URI whose
 * scheme is not "file". The request options are built lazily on the first load, with memory and
 * disk caching turned off. They chain the transformations in a fixed order: filter effect first,
 * then color filter, then layers. loadBitmap blocks the calling thread until Glide delivers the
 * full-size result.
 */
package image.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.net.Uri
import app.layers.Layer
import imaging.effects.FilterEffect
import app.svg.ColorFilterTransformation
import app.svg.FilterTransformation
import app.svg.LayersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.util.Collections

class FilteredImage(
        private val image: ImageSource,
        val params: ImageParams,
        val filters: FilterSet,
        layers: List<Layer>
) {

    class ImageSource(val uri: Uri, val config: Bitmap.Config,
                      val displayWidth: Int, val displayHeight: Int) {
        override fun toString(): String =
                "Image(uri=$uri, config=$config, displayWidth=$displayWidth, displayHeight=$displayHeight)"
    }

    class ImageParams(val brightness: Float, val contrast: Float, val saturation: Float) {
        override fun toString(): String =
                "ImageParams(brightness=$brightness, contrast=$contrast, saturation=$saturation)"
    }

    class FilterSet(val filter: FilterEffect?, val colorFilter: ColorFilter?)

    init {
        if (image.uri.scheme != "file") {
            throw IllegalArgumentException("File must be locale")
        }
    }

    /**
     * This is a read-only view over the caller's list, so later changes the caller makes to that
     * list still show through here.
     */
    val layers: List<Layer> = Collections.unmodifiableList(layers)
    private val options by lazy {
        val options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        val transformations = ArrayList<Transformation<Bitmap>>(3)
        filters.filter?.let {
            val filter = it
            transformations.add(FilterTransformation(filter))
        }
        filters.colorFilter?.let {
            // The key is built only from params, for example
            // "brightness=1.0,contrast=1.0,saturation=1.0", so two images with equal params pass
            // the same key string.
            val key = "brightness=${params.brightness},contrast=${params.contrast},saturation=${params.saturation}"
            transformations.add(ColorFilterTransformation(it, key))
        }
        if (this.layers.isNotEmpty()) {
            transformations.add(LayersTransformation(image.displayWidth, image.displayHeight, this.layers))
        }

        // No transformations means the options stay untransformed, one is used as is, and two or
        // three are wrapped so they run in list order.
        val transformation: Transformation<Bitmap>? = when {
            transformations.isEmpty() -> null
            transformations.size == 1 -> transformations.single()
            else -> MultiTransformation(transformations)
        }

        // lock() freezes the options, so any later attempt to modify this shared instance throws
        // instead of changing every later load.
        if (transformation != null)
            options.transform(transformation).lock()
        else
            options.lock()
    }

    fun loadBitmap(context: Context): Bitmap {
        val request = Glide.with(context)
                .asBitmap()
                .load(image.uri)
        // SIZE_ORIGINAL asks for the source dimensions instead of scaling down to a view size.
        val futureGet = request.apply(options).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        // get() blocks until decoding finishes, and a load failure surfaces as an exception thrown
        // from here.
        return futureGet.get() //load bitmap in current thread
    }

}
