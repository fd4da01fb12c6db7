/*
 * Adapts a Kotlin function to View.OnClickListener, passing on each clicked view.
 */
package app.layers

import android.view.View

class ClickListenerAdapter(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(view)
    }
}
