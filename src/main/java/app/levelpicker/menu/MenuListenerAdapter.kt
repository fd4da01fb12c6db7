/*
 * Turns a Kotlin lambda into a HorizontalMenuView item-selection listener that forwards the index
 * and item key unchanged.
 */
package app.levelpicker.menu

import com.brivirel.elrilin.common.widget.HorizontalMenuView

class MenuListenerAdapter(val delegate: (Int, Int) -> Unit) : HorizontalMenuView.OnItemSelectionListener {
    override fun onItemSelected(index: Int, itemKey: Int) {
        delegate(index, itemKey)
    }
}
