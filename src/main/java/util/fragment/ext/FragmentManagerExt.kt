package util.fragment.ext

import android.support.v4.app.FragmentManager

/**
 * Closes the level (picker) put on top by a back-stack transaction, unless the state is saved.
 */
fun FragmentManager.closeLevelFragment() {
    if (!isStateSaved) popBackStack()
}
