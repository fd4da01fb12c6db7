/*
 * Click handler that opens the system settings page for this app, using the activity held by the
 * given inflate listener.
 */
package app.imagepicker

import android.view.View

class AppSettingsClickListener(val host: PermissionsInflateListener) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = host.activity
        val packageName = context.packageName
        val intent = a.a.b.AppHelpers.appSettingsIntent(context, packageName)
        // The helper's result is nullable; on null the click is ignored.
        if (intent != null) context.startActivity(intent)
    }
}
