/*
 * Reads font entries from the app's fonts XML resource on a background thread. Only entries with a
 * name, preview text, positive size and a matching font resource are kept.
 */
package typeface.selector

import android.content.Context
import app.loader.DataLoader
import com.app.editor.R
import com.brivirel.imator.Font
import org.xmlpull.v1.XmlPullParser

class FontXmlLoader(context: Context) : DataLoader<List<Font>>(context) {

    override fun loadInBackground(): List<Font>? {
        val parser = context.resources.getXml(R.xml.fonts)
        var fonts: List<Font>? = null

        // The finally block closes the parser even when parsing throws.
        try {
            fonts = parser.parseFonts()
        } finally {
            parser.close()
        }

        return fonts
    }

    private fun XmlPullParser.parseFonts(): List<Font> {
        val fonts = ArrayList<Font>()

        while (next() != XmlPullParser.END_DOCUMENT) {
            when {
                eventType == XmlPullParser.START_TAG && name == "font" -> {
                    var name: String? = null
                    var previewText: String? = null
                    var tsize: Float = -1f

                    // This reads child elements until the font element closes. nextText leaves the
                    // parser on each child's end tag, and next() then moves past it.
                    while (next() != XmlPullParser.END_TAG && this.name != "font") {
                        if (eventType != XmlPullParser.START_TAG)
                            continue

                        when (this.name) {
                            "name" -> name = nextText()
                            "preview_text" -> previewText = nextText()
                            "size" -> nextText().run { if (!isEmpty()) tsize = toFloat() }
                            else -> throw IllegalStateException("Unhandled start tag '${this.name}'")
                        }
                    }

                    // An entry with size 0 or with no name is dropped without an error.
                    if (previewText.isNullOrEmpty() || name.isNullOrEmpty() || tsize <= 0) {
                        continue
                    }

                    val resources = context.resources
                    // The name is looked up as a res/font resource, and 0 means none exists.
                    val fontId = resources.getIdentifier(name, "font", context.packageName)
                    val font = if (fontId != 0) Font(fontId, name, previewText, tsize) else null
                    if (font == null) {
                        continue
                    }

                    fonts.add(font)
                }

                // Parsing stops at the closing fonts tag, so anything after it is ignored.
                eventType == XmlPullParser.END_TAG && name == "fonts" -> break
            }
        }

        // A read-only copy is returned.
        return fonts.toList()
    }

}
