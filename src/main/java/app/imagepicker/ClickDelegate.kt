/*
 * Turns a Kotlin lambda into a View.OnClickListener and passes the clicked view through.
 */
package app.imagepicker

import android.view.View

class ClickDelegate(val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        callback(view)
    }
}
