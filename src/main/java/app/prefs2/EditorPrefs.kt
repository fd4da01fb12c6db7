package app.prefs2

import android.content.Context

/**
 * The editor's preferences, as ImageEditorPrefs offers them.
 */
interface EditorPrefs {
    val appContext: Context
}
