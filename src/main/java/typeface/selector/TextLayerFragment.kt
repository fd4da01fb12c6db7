/*
 * Edits a text layer and hosts child fragments, such as the params menu and the font selector,
 * that call back into it. The host context must implement TextLayerListener. Popping the child
 * back stack reverts unsaved layer changes, and once the stack is empty the params menu selection
 * is reset. ParamsChangeListener turns picker values into shadow size, keeps the changes on submit
 * and reverts them on close.
 */
package typeface.selector

import android.content.Context
import android.support.v4.app.Fragment
import app.levelpicker.ValuePickerFragment
import app.layers.LayerEditorFragment
import com.app.editor.R
import app.layers.TextLayer
import util.fragment.ext.closeLevelFragment
import com.brivirel.elrilin.common.widget.HorizontalMenuView
import com.brivirel.imator.Font

class TextLayerFragment : LayerEditorFragment<TextLayer>(),
        TextLayerParamsFragment.Listener,
        FontSelectorFragment.FontSelectorListener {

    var listener: TextLayerListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching to a host that lacks the interface throws.
        listener = context as? TextLayerListener ?: throw IllegalArgumentException("Host content must implements " +
                "TextLayerFragment.Listener interface")
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Without a layer there is no child fragment to show.
     */
    override fun getLayerFragment(): Fragment? = layer?.let { TextLayerParamsFragment() }

    override fun onBackStackPopped() {
        // Any state saved before previewing edits is restored, which undoes them.
        layer?.let { if (it.isStateSaved) it.state.restoreLayer() }
        if (childFragmentManager.backStackEntryCount == 0) {
            val paramsFragment = firstLevelFragment as TextLayerParamsFragment
            val paramsView = paramsFragment.view!!.findViewById<HorizontalMenuView>(R.id.textLayerParamsView)
            paramsView.selectView(-1, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal inner class ParamsChangeListener : ValuePickerFragment.ValuePickerListener {

        override fun onSubmit() {
            // Dropping the saved state keeps the current edits, and then the picker level closes.
            layer?.state?.discardState()
            childFragmentManager.closeLevelFragment()
        }

        override fun onClose() {
            layer?.let { if (it.isStateSaved) it.state.restoreLayer() }
        }

        override fun onValueChanged(value: Int, fromUser: Boolean) {
            // A picker value of 50 becomes a shadow size of 0.5.
            layer?.setShadowSize(value / 100f)
        }

    }

    interface TextLayerListener {

        fun onFontChosen(layer: TextLayer, font: Font)

        fun onTextLayerClosed()

    }

}
