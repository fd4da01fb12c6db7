/*
 * Hosts two child fragments in two containers of one layout. The first level is swapped without
 * back-stack entries by default, and the second level with them. Once the view exists, a
 * back-stack listener tracks the child back-stack size and calls onBackStackPopped whenever it
 * drops. onDestroyView unregisters that listener before calling super and then calls
 * onLevelsDestroyed.
 */
package app.levelpicker

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/****
 * A universal fragment providing both the First and the Second levels.
 *
 */
open class TwoLevelFragment : Fragment() {
    /**
     * Set in onViewCreated and read in onDestroyView, so it holds a value only between those two
     * calls.
     */
    private lateinit var backStackListener: FragmentManager.OnBackStackChangedListener

    /**
     * By default this adds no back-stack entry, so popping the child back stack does not bring
     * back the previous first-level fragment.
     */
    fun replaceFirstLevel(fragment: Fragment, tag: String, addToBackStack: Boolean = false) {
        childFragmentManager.beginTransaction().apply {
            replace(ViewIds.first_level_fragment_container, fragment, tag)
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    /**
     * Adds a back-stack entry by default, so each replacement can be undone with popBackStack and
     * is then reported through onBackStackPopped.
     */
    fun replaceSecondLevel(fragment: Fragment, tag: String, addToBackStack: Boolean = true) {
        childFragmentManager.beginTransaction().apply {
            replace(ViewIds.second_level_fragment_container, fragment, tag)
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    /**
     * Whatever fragment currently sits in the first-level container, or null when none has been
     * added yet.
     */
    val firstLevelFragment get() = childFragmentManager.findFragmentById(ViewIds.first_level_fragment_container)

    /**
     * Called from onDestroyView once both levels are gone; subclasses may release what they hold.
     */
    open fun onLevelsDestroyed() {
    }

    /**
     * Pops the back stack if it has entries, otherwise removes the second level, if present
     */
    fun clearSecondLevel() {
        if (childFragmentManager.backStackEntryCount > 0) {
            // Skipped once state is saved, because popBackStack would then throw
            // IllegalStateException; in that case nothing is popped.
            if (!childFragmentManager.isStateSaved) childFragmentManager.popBackStack()
        } else {
            // With an empty back stack, any second-level fragment is removed by a plain
            // transaction that records no entry.
            childFragmentManager.findFragmentById(ViewIds.second_level_fragment_container)?.let { f2 ->
                childFragmentManager.beginTransaction().run {
                    remove(f2)
                    commit()
                }
            }
        }
    }

    open fun onBackStackPopped(): Unit = throw NullPointerException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_two_level, container, false)!!
    }

    override fun onDestroyView() {
        // Unregistered first, so the listener stops reporting back-stack changes once the view is
        // being torn down.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
        onLevelsDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new listener is made for each view and takes its baseline count at construction, so
        // pops that happened while no view existed are not reported.
        backStackListener = BackStackListener().apply {
            childFragmentManager.addOnBackStackChangedListener(this)
        }
    }

    /**
     * Calls onBackStackPopped when the back stack shrinks
     */
    private inner class BackStackListener : FragmentManager.OnBackStackChangedListener {
        /**
         * Baseline entry count: going from 2 entries to 1 calls onBackStackPopped, while going
         * from 1 to 2 only raises this to 2.
         */
        var lastBackStackCount: Int = childFragmentManager.backStackEntryCount

        override fun onBackStackChanged() {
            childFragmentManager.backStackEntryCount.let { entryCount ->
                if (lastBackStackCount > entryCount) onBackStackPopped()
                // Updated on every change, so each pop is compared with the count just before it.
                lastBackStackCount = entryCount
            }
        }
    }
}
