/*
 * A view clicked through this shared listener asks for focus, which for a text layer starts
 * typing.
 */
package app.layers

import android.view.View

object RequestFocusClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.requestFocus()
    }
}
