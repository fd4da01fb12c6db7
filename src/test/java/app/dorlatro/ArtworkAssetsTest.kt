package app.dorlatro

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import app.application.ViewIds
import app.layers.Artwork
import com.bumptech.glide.Glide
import com.brivirel.imator.dorlatro.ArtworkCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtworkAssetsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The categories are the folders of assets/artworks; an artwork of one names it again. */
    @Test
    fun categoriesAndTheirArtworksComeFromTheAssets() {
        val categories = ArtworkCategoryLoader(app).loadInBackground()
        assertEquals(listOf("Masks", "Emotions", "Travel"), categories.map { it.name.toString() })
        val emotions = categories[1]
        assertEquals(ViewIds.artwork_category_id_02_emotions, emotions.id)

        val artworks = ArtworkListLoader(app, emotions).loadInBackground()
        assertEquals(listOf("heart.svg", "star.svg"), artworks.map { it.name })
        // Reopening the category of an artwork finds the same category.
        assertEquals(emotions, ArtworkCategory(app, artworks[0].category))
    }

    /** Glide finds the app's generated module, which renders an artwork's SVG at the asked size. */
    @Test
    fun glideRendersAnArtworkFromItsSvg() {
        val future = Glide.with(app).`as`(BitmapDrawable::class.java)
                .load(Artwork("artworks/01_masks/mask_square.svg", 50, 50)).submit(50, 50)
        val deadline = System.currentTimeMillis() + 20_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val bitmap = future.get(1, TimeUnit.SECONDS).bitmap
        assertEquals(50, bitmap.width)
        // The square covers 10..90 of 100: its middle is drawn, the corner is not.
        assertEquals(Color.WHITE, bitmap.getPixel(25, 25))
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)))
    }
}
