/*
 * Adapts a lambda to a lifecycle Observer and passes each state, null included, to it.
 */
package app.imagepicker

import android.arch.lifecycle.Observer

class ImagePickerStateObserver<T>(
    private val callback: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(state: T?) {
        callback(state)
    }
}
