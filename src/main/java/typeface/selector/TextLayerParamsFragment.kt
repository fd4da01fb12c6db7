/*
 * Shows a horizontal menu of text layer options and acts on the chosen item through the parent
 * fragment. The parent must implement Listener at attach time and is then used as a
 * TextLayerFragment. The add item calls onTextLayerClosed on its listener. Every other item first
 * clears the second level, then opens a font selector or a color, opacity or shadow picker, or
 * sets the layer's alignment. The reference is dropped on detach, so selections after that are
 * ignored.
 */
package typeface.selector

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.layers.TextLayer
import app.levelpicker.ValuePickerFragment
import app.resources.IdResources
import app.resources.LayoutResources
import com.brivirel.elrilin.common.widget.HorizontalMenuView

class TextLayerParamsFragment : Fragment() {

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A fragment with no parent, or with a parent that does not implement Listener, fails
        // attach with IllegalArgumentException.
        when (val parent : Fragment? = parentFragment) {
            is Listener -> listener = parent
            else -> throw IllegalArgumentException("Parent fragment must implements TextLayerParamsFragment.Listener interface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.fragment_text_layer_params, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HorizontalMenuView>(IdResources.textLayerParamsView).setOnItemSelectionListener { _, id ->
            onMenuItemSelected(this@TextLayerParamsFragment, id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    interface Listener

    companion object {

        private fun onMenuItemSelected(fragment: TextLayerParamsFragment, id: Int) {
            val listener = fragment.listener ?: return
            // Listener has no members, so every branch casts it to TextLayerFragment, which throws
            // ClassCastException for any other implementer.
            if (id == IdResources.add_new_text_layer) {
                (listener as TextLayerFragment).listener?.onTextLayerClosed()
            } else {
                val fragmentCallback = listener as TextLayerFragment
                fragmentCallback.clearSecondLevel()
                if (id == IdResources.text_layer_typeface) {
                    // Nothing opens when there is no layer. The font fragment is tagged "font" and
                    // added to the back stack, so Back removes it.
                    fragmentCallback.layer?.let {
                        fragmentCallback.childFragmentManager.beginTransaction()
                            .add(IdResources.second_level_fragment_container, FontSelectorFragment.newInstance(it.font.id), "font")
                            .addToBackStack(null).commit()
                    }
                } else if (id == IdResources.text_layer_color) {
                    fragmentCallback.showColorPicker()
                } else if (id == IdResources.text_layer_alpha) {
                    fragmentCallback.showOpacityPicker()
                } else if (id == IdResources.text_layer_shadow) {
                    // Skipped once the child fragment manager has saved its state, when a normal
                    // commit would throw IllegalStateException.
                    if (!fragmentCallback.childFragmentManager.isStateSaved) {
                        fragmentCallback.layer?.let {
                            // The shadow size is scaled by 100 and truncated, so 0.257 becomes 25.
                            val fragment = ValuePickerFragment.create((100 * it.shadowSize).toInt(), 2000)
                            fragment.listener = fragmentCallback.ParamsChangeListener()
                            it.state.saveLayer()
                            fragmentCallback.replaceFirstLevel(fragment, "shadow", true)
                        }
                    }
                } else if (id == IdResources.text_align_left) {
                    fragmentCallback.layer?.setAlignment(TextLayer.Alignment.LEFT)
                } else if (id == IdResources.text_align_center) {
                    fragmentCallback.layer?.setAlignment(TextLayer.Alignment.CENTER)
                } else if (id == IdResources.text_align_right) {
                    fragmentCallback.layer?.setAlignment(TextLayer.Alignment.RIGHT)
                }
            }
        }
    }
}
