package typeface.selector

import app.common.extensions.readTypeface
import com.brivirel.write.on.photo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// ElriLinApp is not in the build yet
class FontXmlLoaderTest {
    /** The fonts of res/xml/fonts each name a font resource whose typeface loads. */
    @Test
    fun listsTheFontsOfTheXmlWithTheirTypefaces() {
        val app = RuntimeEnvironment.getApplication()
        val fonts = FontXmlLoader(app).loadInBackground()!!
        assertEquals(listOf("cucho"), fonts.map { it.name })
        assertEquals(R.font.cucho, fonts[0].resId)
        assertEquals(36f, fonts[0].textSize)
        assertNotNull(app.readTypeface(fonts[0].fontFileName))
    }
}
