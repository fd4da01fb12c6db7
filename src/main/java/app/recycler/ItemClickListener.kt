package app.recycler

import android.view.View

/**
 * A click listener for binded {@link BaseListAdapter.ItemHolder}
 */
class ItemClickListener<E>(val holder: BaseListAdapter.ItemHolder<E>) : View.OnClickListener {

  override fun onClick(v: View) {
    // Clicks on a holder that has not been bound yet are ignored.
    if (holder.boundItem != null) {
      holder.listener?.onItemClick(holder)
    }
  }
}
