/*
 * Walks a FragmentManager's back stack from entry zero upward, asking the manager live on every
 * call rather than taking a snapshot.
 */
package app.dialog.fragments

import android.support.v4.app.FragmentManager

/**
 * Iterator to iterate back stack entries.
 */
internal class BackStackIterator(private val manager: FragmentManager) : Iterator<FragmentManager.BackStackEntry> {

    private var index = 0

    override fun hasNext(): Boolean {
        // The count is read again on each call, so entries pushed or popped during a walk move
        // where it ends.
        return manager.backStackEntryCount > index
    }

    override fun next(): FragmentManager.BackStackEntry {
        return manager.getBackStackEntryAt(index++)
    }
}
