/*
 * Click listener that forwards a click only while its holder has a bound Image.
 */
package app.picker.storage

import android.view.View

internal class ImageClickListener(
    private val holder: ImageViewHolder,
    private val onClick: (ImageViewHolder) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks on a holder that was never bound, or whose item is null, are ignored.
        if (holder.item != null) onClick(holder)
    }
}
