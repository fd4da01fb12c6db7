/*
 * Row holder that shows a font's preview text drawn in that font and at the font's own size.
 */
package typeface.selector

import android.content.res.Resources
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.recycler.BaseListAdapter
import com.app.editor.R
import com.brivirel.imator.Font

internal class FontViewHolder(inflater: LayoutInflater, parent: ViewGroup?)
        : BaseListAdapter.ItemHolder<Font>(inflater.inflate(R.layout.item_font, parent, false)) {

    val nameView: TextView = itemView.findViewById(R.id.font)

    override fun onBind() {
        // A holder with no bound item is left untouched.
        val font = boundItem ?: return
        val resId = font.resId
        val txt = font.previewText
        val textSize = font.textSize

        bindFont(resId, txt, textSize)
    }

    private fun bindFont(resId: Int, txt: String, textSize: Float): Unit = with(nameView) {

        // A missing or unloadable font returns early before text and size are set, so a recycled
        // row keeps its previous content.
        typeface = try {
            ResourcesCompat.getFont(context, resId) ?: return
        } catch (e: Resources.NotFoundException) {
            return
        }

        text = txt
        // The float overload interprets the size in sp.
        setTextSize(textSize)
    }

}
