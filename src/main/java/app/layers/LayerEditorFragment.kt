/*
 * Base editor screen for one layer, which must be assigned before onCreate. It shows the
 * subclass's parameter fragment as the first level and can swap in color or opacity pickers.
 * Before a picker opens, the layer's state is snapshotted. Closing, popping back or removing the
 * editor restores that snapshot, while submitting discards it and keeps the edit. An editor
 * recreated without its layer removes itself.
 */
package app.layers

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import app.color.picker.ColorPickerFragment
import app.levelpicker.TwoLevelFragment
import app.levelpicker.ValuePickerFragment
import util.fragment.ext.closeLevelFragment

abstract class LayerEditorFragment<L : Layer> : TwoLevelFragment(), ColorPickerFragment.Listener {

    var layer: L? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The canvas keeps no layers across recreation, so an editor restored without its layer
        // leaves, and its pickers are not restored.
        super.onCreate(if (layer == null) null else savedInstanceState)
        if (layer == null) fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onBackStackPopped() {
        // A snapshot that is still pending is restored, reverting picker changes that were not
        // submitted.
        layer?.takeIf { it.isStateSaved }?.state?.restoreLayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only on real removal, not on a configuration change, so an abandoned picker
        // leaves the layer unchanged.
        if (isRemoving) {
            layer?.takeIf { it.isStateSaved }?.state?.restoreLayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getLayerFragment()?.let {
            replaceFirstLevel(it, "layerParams")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onLevelsDestroyed()
    }

    internal open fun showColorPicker() {
        layer?.let {
            // A transaction cannot be committed normally once the manager's state is saved, so the
            // request is dropped.
            if (childFragmentManager.isStateSaved) return
            // The snapshot comes first so that the color can be reverted if the picker is
            // abandoned.
            it.state.saveLayer()
            val fragment = ColorPickerFragment.newInstance(it.color)
            replaceFirstLevel(fragment, "colorPicker", true)
        }
    }

    abstract fun getLayerFragment(): Fragment?

    internal open fun showOpacityPicker() {
        if (childFragmentManager.isStateSaved) return
        layer?.let {
            // Example: alpha 0.5 becomes 127 on the 0..255 scale; onValueChanged divides by 255 to
            // map back.
            val alpha: Int = (it.alpha * 255).toInt()
            val opacityPickerFragment = ValuePickerFragment.create(alpha, 255)
            opacityPickerFragment.listener = PickerListener()
            it.state.saveLayer()
            replaceFirstLevel(opacityPickerFragment, "opacityPicker", true)
        }
    }

    private inner class PickerListener : ValuePickerFragment.ValuePickerListener {
        override fun onClose() {
            layer?.let {
                if (it.isStateSaved) {
                    it.state.restoreLayer()
                }
            }
        }

        override fun onSubmit() {
            // Dropping the snapshot before the level closes keeps the current values.
            layer?.state?.discardState()
            childFragmentManager.closeLevelFragment()
        }

        override fun onValueChanged(value: Int, fromUser: Boolean) {
            layer?.let {
                it.alpha = value / 255.0f
            }
        }
    }

}
