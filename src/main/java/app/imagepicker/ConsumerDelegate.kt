/*
 * Turns a Kotlin lambda into a lifecycle Observer; null values are forwarded as they are.
 */
package app.imagepicker

import android.arch.lifecycle.Observer

class ConsumerDelegate<T>(val callback: (T?) -> Unit) : Observer<T> {

    override fun onChanged(value: T?) {
        callback(value)
    }
}
