/*
 * Lets LayerState write an object's values into a Bundle and later restore them.
 */
package app.layers

import android.os.Bundle

interface StatefulLayer {
    fun saveState(bundle: Bundle)
    fun restoreState(bundle: Bundle)
}
