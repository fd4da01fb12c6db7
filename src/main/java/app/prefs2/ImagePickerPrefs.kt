/*
 * Reads image-picker flags from a binary preferences store named imagePicker, which is opened in
 * the constructor.
 */
package app.prefs2

import android.content.Context
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

class ImagePickerPrefs(context: Context) : ImagePicker {

    val preferences: Preferences

    /**
     * Read from the store on each access; false when the key has never been written.
     */
    val isWritePermissionDeclined: Boolean
        get() {
            return preferences.getBoolean(WRITE_PERMISSION_DECLINED, false)
        }

    init {
        val builder: BinaryPreferencesBuilder = BinaryPreferencesBuilder(context)
        builder.name("imagePicker")
        preferences = builder.build()
    }

    companion object {

        const val WRITE_PERMISSION_DECLINED = "WRITE_PERMISSION_DECLINED"
    }
}
