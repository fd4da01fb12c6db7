/*
 * Base for the child pickers shown inside ColorPickerFragment: it reads the current color from
 * saved state or arguments and saves it again on recreation. The parent fragment must implement
 * Listener by attach time. notifyColorChanged casts that parent to ColorPickerFragment and its
 * listener to LayerEditorFragment, then copies the color into both the picker and the edited
 * layer.
 */
package app.color.picker

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import app.layers.LayerEditorFragment

abstract class BaseColorPickerFragment : Fragment() {

    interface Listener {
    }

    private var listener: Listener? = null
    var color: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment

        // The check runs in onAttach, so a wrong parent fails at once and not on the first color
        // change.
        if(parent !is Listener)throw IllegalArgumentException("Parent fragment must implements BaseColorPickerFragment.Listener")

        listener = parent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a color changed before recreation survives; with
        // neither present, checkNotNull throws.
        val arguments = savedInstanceState ?: checkNotNull(this.arguments)

        color = arguments.getInt("color")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("color", color)
    }

    fun notifyColorChanged() {
        listener?.let { it as ColorPickerFragment }?.let { parent ->
            parent.color = color

            (parent.listener as LayerEditorFragment<*>?)?.layer
                ?.let { it.color = color }
        }
    }

    open fun updateColor() {
    }

    companion object {
        /**
         * Uses the same "color" key that onCreate and onSaveInstanceState read and write.
         */
        fun createArguments(color: Int): Bundle = Bundle(1).apply {
            putInt("color", color)
        }
    }
}
