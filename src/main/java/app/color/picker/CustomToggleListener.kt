/*
 * Swaps the picker child in ColorPickerFragment's container when the custom switch flips. It
 * detaches the current child, then either reattaches the child stored under the wanted tag or adds
 * a new one built from the parent's color. Last, it copies the parent's color into that child. All
 * commits allow state loss, so they do not throw after state is saved.
 */
package app.color.picker

import android.support.v4.app.Fragment
import android.widget.CompoundButton
import app.color.R

class CustomToggleListener(private val fragment: ColorPickerFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val manager = fragment.childFragmentManager
        val currentFragment: Fragment? = manager.findFragmentById(R.id.colorPickerFragmentContainerView)

        // Detaching keeps the fragment in the manager under its tag, so flipping back reattaches
        // it with its state and does not create it again.
        currentFragment?.also {
            manager.beginTransaction()
                .detach(it)
                .commitAllowingStateLoss()
        }

        val targetFragment: BaseColorPickerFragment

        if (isChecked) {
            targetFragment = fragment.childFragmentManager
                .run {
                    (findFragmentByTag("custom") as BaseColorPickerFragment?)?.also {
                        beginTransaction()
                            .attach(it)
                            .commitAllowingStateLoss()
                    } ?: ColorPickerCustomFragment.newInstance(fragment.color).also {
                        beginTransaction()
                            .add(R.id.colorPickerFragmentContainerView, it, "custom")
                            .commitAllowingStateLoss()
                    }
                }
        } else {
            targetFragment = fragment.childFragmentManager
                .run {
                    (findFragmentByTag("preset") as BaseColorPickerFragment?)?.also {
                        beginTransaction()
                            .attach(it)
                            .commitAllowingStateLoss()
                    } ?: ColorPresetsFragment.newInstance(fragment.color).also {
                        beginTransaction()
                            .add(R.id.colorPickerFragmentContainerView, it, "preset")
                            .commitAllowingStateLoss()
                    }
                }
        }

        fragment.color.also {
            // A reattached child may hold an older color than the parent. A newly added one has
            // not run onCreate yet, as its commit is only queued, so its field still holds 0.
            // updateColor runs only when the values differ.
            if (targetFragment.color != it) {
                targetFragment.color = it
                targetFragment.updateColor()
            }
        }
    }
}
