/*
 * Opens a binary preferences store named imageEditor when constructed, and exposes the application
 * context rather than the context passed in.
 */
package app.prefs2

import android.content.Context
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

class ImageEditorPrefs(context: Context) : EditorPrefs {
    override val appContext: Context = context.applicationContext
    val preferences: Preferences

    init {
        val builder: BinaryPreferencesBuilder = BinaryPreferencesBuilder(context)
        builder.name("imageEditor")
        preferences = builder.build()
    }
}
