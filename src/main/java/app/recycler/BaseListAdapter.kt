/*
 * RecyclerView adapter base that copies the given items into its own list, exposes them read-only
 * and binds them through ItemHolder subclasses, which also carry the click wiring.
 */
package app.recycler

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Collections

/*
* Base adapter for working with list items
*/
abstract class BaseListAdapter<E : Any, VH : BaseListAdapter.ItemHolder<E>>(
  context: Context, items: List<E>, val listener: OnItemClickListener<in ItemHolder<E>>?
) : RecyclerView.Adapter<VH>() {

  /**
   * A copy, so later changes to the caller's list never reach the adapter.
   */
  private val itemsInner: MutableList<E> = ArrayList(items)

  val items: List<E> get() = Collections.unmodifiableList(itemsInner)

  protected val inflater: LayoutInflater = LayoutInflater.from(context)!!

  override fun getItemCount() = itemsInner.size

  fun item(position: Int) = itemsInner[position]

  override fun onBindViewHolder(holder: VH, position: Int) {
    // A null holder listener marks an unwired holder, so the click handler is attached once per
    // holder; with a null adapter listener it is reattached on every bind.
    if (holder.listener == null) {
      holder.listener = listener

      holder.itemView.setOnClickListener(ItemClickListener(holder))
    }

    val item = itemsInner[position]
    // Compared with equals: an equal item seen again, even at another position, skips onBind.
    if (holder.boundItem != item) {
      holder.boundItem = item
      holder.onBind()
    }
  }

  abstract class ItemHolder<E>(view: View) : RecyclerView.ViewHolder(view) {

    var listener: OnItemClickListener<ItemHolder<E>>? = null

    var boundItem: E? = null

    constructor(layoutInflater: LayoutInflater, layoutRes: Int, container: ViewGroup? = null, attachToParent: Boolean = false)
      : this(layoutInflater.inflate(layoutRes, container, attachToParent))

    open fun onBind() {
    }
  }

  interface OnItemClickListener<in VH : RecyclerView.ViewHolder> {
    fun onItemClick(holder: VH)
  }
}
