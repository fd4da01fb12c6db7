/*
 * Lets a FragmentManager's back stack be used in for loops; every iterator starts fresh at entry
 * zero.
 */
package app.dialog.fragments

import android.support.v4.app.FragmentManager

internal class ManagerIterable(private val manager: FragmentManager) : Iterable<FragmentManager.BackStackEntry> {

    override fun iterator(): Iterator<FragmentManager.BackStackEntry> {
        return BackStackIterator(manager)
    }
}
