/*
 * A screen router that handles only the "editor" key: it builds the editor activity intent from a
 * Bundle and never supplies fragments.
 */
package app.cropper

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import app.navigation.ScreenRouter
import com.brivirel.elrilin.ui.editor.ImageEditorActivity

class EditorNavigator(activity: FragmentActivity) : ScreenRouter(activity) {

    override fun createIntent(screenKey: String, data: Any?): Intent? {
        return when (screenKey) {
            "editor" -> with(data as Bundle) {
                ImageEditorActivity.factory.createIntent(
                    activity,
                    requireNotNull(
                        getParcelable("data")
                    ),
                    getBoolean("imageChanged")
                )
            }
            else -> null
        }
    }

    override fun createFragment(screenKey: String, data: Any?): Fragment? {
        // No screen is shown as a fragment, so every key yields null.
        return null
    }


}
