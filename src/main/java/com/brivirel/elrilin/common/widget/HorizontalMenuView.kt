/*
 * A horizontally scrolling bar of menu items with a single selected id. Items come from a menu
 * resource named in the view's attributes or from setItems, and are kept in a set keyed by id.
 * Each item gets an inflated child in an inner horizontal LinearLayout, and that child's view id
 * equals the item id. Clicks go through selectView and notifySelectionChanged, which update
 * selectedViewId, the children's selected state and, in ON_SELECTION mode, title visibility, then
 * tell the listener. The selected id survives recreation through SavedState.
 */
package com.brivirel.elrilin.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.Keep
import android.support.annotation.MenuRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.widget.ImageViewCompat
import android.support.v7.view.SupportMenuInflater
import android.support.v7.widget.PopupMenu
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.levelpicker.R
import app.levelpicker.menu.MenuListenerAdapter

class HorizontalMenuView @JvmOverloads constructor(
        context : Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Kept in insertion order. Item equality uses only the id, so adding an item whose id is
     * already present keeps the earlier one.
     */
    val items :MutableCollection<Item> = linkedSetOf()
    /**
     * Holds one child view per item and is the scroll view's only child.
     */
    private val container  = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * One listener instance shared by every item view.
     */
    private val clickListener = ItemClickListener()

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once in init and applied to each item view as it is created. A value of 0 for
     * itemBackground or itemDrawableTint, null for itemTextColor, or a non-positive itemMinWidth
     * or itemTextSize leaves the layout's own default in place.
     */
    private val itemMinWidth : Int
    @DrawableRes private val itemBackground : Int
    private val itemTextColor : ColorStateList?
    private val itemTextSize : Float
    private val itemDrawableTint : Int
    /**
     * Id of the selected item view, or View.NO_ID. It starts at 0, which matches no item during
     * init because Item ids must be positive, and is set to View.NO_ID once the views exist.
     */
    private var selectedViewId : Int = 0
    private val showTitleMode : ShowTitleMode

    /**
     * Null until set; until then notifications are dropped.
     */
    private var onItemSelectionListener : OnItemSelectionListener? = null


    init {
        // Falls back to the widget's default style. The TypedArray is recycled in finally, even
        // when a check below throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalMenuView, defStyleAttr,
             R.style.Widget_Elrilin_HorizontalMenuView)
        try {
            itemMinWidth = ta.getDimensionPixelOffset(R.styleable.HorizontalMenuView_hmv_itemMinWidth, 0)
            // A negative minimum width throws; 0 means no minimum.
            if (itemMinWidth > -1){

            }else {
                throw IllegalArgumentException("Failed requirement.")
            }

            // Items are loaded while the attributes are read, but their views are only created
            // after the container is attached below.
            items.addAll( loadMenuItems(ta.getResourceId(R.styleable.HorizontalMenuView_hmv_menu, 0)) )
            itemDrawableTint = ta.getResourceId(R.styleable.HorizontalMenuView_hmv_itemDrawableTint, 0)
            itemBackground = ta.getResourceId(R.styleable.HorizontalMenuView_hmv_itemBackground, 0)
            itemTextColor = ta.getColorStateList(R.styleable.HorizontalMenuView_hmv_itemTextColor)
            itemTextSize = ta.getDimension(R.styleable.HorizontalMenuView_hmv_itemTextSize, -1f)
            // A missing attribute (-1) gives ON_SELECTION. Any other value indexes ShowTitleMode
            // by declaration order, so 2 gives NONE, and a value past the last constant throws.
            showTitleMode = ta.getInt(R.styleable.HorizontalMenuView_hmv_showTitleMode, -1).let {
                if (it < 0) ShowTitleMode.ON_SELECTION else  ShowTitleMode.values()[it]
            }
        }finally {
            ta.recycle()
        }

        // With fillViewport the container is stretched to at least the visible width, and the
        // weighted item views share that width.
        isFillViewport = true
        overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS
        clipToPadding = false

        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT))

        items.forEach { item ->
            addItemView(item)
        }
        selectedViewId = View.NO_ID
    }

    /**
     * Selects the child whose view id is viewId, or clears the selection for View.NO_ID. An id
     * with no matching view returns with no change and no notification. For example, with 5
     * selected, selectView(7) stores 7 and passes 5 and 7 to notifySelectionChanged.
     */
    fun selectView(@IdRes viewId: Int, notify: Boolean = true){
        val oldId = selectedViewId;
        val newId = if (viewId != View.NO_ID){
            findViewById<View>(viewId)?.run {
                id
            }?:return
        } else View.NO_ID
        selectedViewId = newId
        notifySelectionChanged(oldId, viewId, notify)
    }

    /**
     * Notifies the listener with View.NO_ID as the new id, but only if something was selected;
     * otherwise the ids are equal and nothing happens.
     */
    fun clearSelection(){
        selectView(View.NO_ID, true)
    }

    val itemsCount: Int
        get() = items.size

    fun getSelectedViewId() = selectedViewId

    /**
     * Deselects every child first so no stale highlight remains, then marks the saved id selected
     * without calling the listener. A saved View.NO_ID equals the old id passed, so then nothing
     * gets marked.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        for (i in 0 until container.childCount){
            container.getChildAt(i).isSelected = false
        }

        if (state is SavedState){
           super.onRestoreInstanceState(state.superState)
            // This only updates views and does not read selectedViewId, so assigning the field
            // afterwards gives the same result.
            notifySelectionChanged(View.NO_ID, state.selectedId, false)
            selectedViewId = state.selectedId
        }else {
           super.onRestoreInstanceState(state)
        }
    }

    /**
     * Adds only the selected id to the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).also {
            it.selectedId = selectedViewId
        }
    }

    /**
     * Replaces the item set and rebuilds every child view, detaching click listeners from the old
     * views before they are removed. selectedViewId is kept, so a new view whose id equals it
     * starts out selected, and the listener is not notified.
     */
    fun setItems(items : Collection<Item>){
        this.items.clear()
        this.items.addAll(items)

        container.run {
            (0 until childCount)
                    .map { position -> getChildAt(position) }
                    .forEach { child -> child.setOnClickListener(null) }
        }
        container.removeAllViews()
        items.forEach { item ->
            addItemView(item)
        }
        requestLayout()
    }

    fun setOnItemSelectionListener(onItemSelectionListener: OnItemSelectionListener){
        this.onItemSelectionListener = onItemSelectionListener
    }

    /**
     * Overload for Kotlin lambdas. The lambda is wrapped in MenuListenerAdapter and stored like
     * any other listener.
     */
    fun setOnItemSelectionListener(onItemSelectionListener: (oldId: Int, newId: Int) -> Unit) {
        setOnItemSelectionListener(MenuListenerAdapter(onItemSelectionListener))
    }

    /**
     * Moves the selected look from oldId to newId; equal ids return early with no notification.
     * The new view is marked selected only if its item exists and is checkable, so a non-checkable
     * item leaves no view highlighted while the caller still records its id. The listener is told
     * only when notify is true, and selectedViewId is not changed here.
     */
    fun notifySelectionChanged(oldId : Int, newId: Int, notify: Boolean){
        if(oldId == newId){
            return
        }
        if(oldId != View.NO_ID){
            updateItemSelection(oldId, false)
        }
        if (newId != View.NO_ID){
            val item = findItemById(newId)
            updateItemSelection(newId, item != null && item.checkable)
        }
        if(notify) {
            onItemSelectionListener?.onItemSelected(oldId, newId)
        }
    }

     /**
      * Builds Items from a menu resource, and 0 gives an empty list. Throws
      * IllegalArgumentException when the resource is not of type menu, or when any item has a
      * submenu, an id of 0, or an id shared with another item.
      */
     fun loadMenuItems(@MenuRes menuId: Int) :List<Item> {
        if (menuId == 0) return emptyList();

        require(
                "menu" == resources.getResourceTypeName(menuId)
        )

        // The PopupMenu, anchored to this view, only supplies an empty Menu for the inflater to
        // fill; it is never shown.
        val menu = PopupMenu(context, this).apply {
            SupportMenuInflater(context).inflate(menuId, menu)
        }.menu

        val itemsSize = menu.size()
        if((0 until itemsSize).any { position ->  menu.getItem(position).hasSubMenu() }){
            throw  IllegalArgumentException("All menu items can't have submenu")
        }

        if((0 until itemsSize).any { position ->  menu.getItem(position).itemId == 0 }){
            throw  IllegalArgumentException("All menu items must have itemId set")
        }

        val ids = (0 until itemsSize).map { position ->  menu.getItem(position).itemId }

        if(ids.distinct().size != itemsSize){
            throw  IllegalArgumentException("All menu items must have unique itemIds")
        }

        // Item's own checks also apply here, so an entry with neither title nor icon throws.
        return (0 until menu.size()).map { position ->
            menu.getItem(position).let {
                Item(it.itemId,
                        it.title,
                        it.icon,
                        it.isCheckable)
            }
        }
    }

    /**
     * Linear search of items; returns null when no item has the id.
     */
    fun findItemById(@IdRes id : Int) : Item?{
        return items.firstOrNull {  it.id == id }
    }

     /**
      * Inflates one item view without attaching it, applies the styling attributes, and appends it
      * to the container with width 0 and weight 1 so all items split the container width equally.
      * The container must already be added, as it is by the time init calls this.
      */
     fun addItemView(item : Item){
        val view = inflater.inflate(R.layout.item_menu_view, container, false).apply {
            setOnClickListener(clickListener)
            if(itemMinWidth > 0){
                minimumWidth = itemMinWidth
            }
            if (itemBackground != 0) {
                // mutate gives each view its own drawable state, so a state change on one item's
                // background does not show on the others.
                background = ContextCompat.getDrawable(context, itemBackground)?.mutate()
            }
        }

        val titleView = view.findViewById<TextView>(R.id.title)
        titleView.text = item.getTitle()

        if (itemTextColor != null){
            titleView.setTextColor(itemTextColor)
        }
        if(itemTextSize > 0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
        }
        // Titles start hidden in ON_SELECTION mode; updateItemSelection shows the title of the
        // selected item.
        titleView.visibility =
                when(showTitleMode){
                    ShowTitleMode.ON_SELECTION, ShowTitleMode.NONE -> View.GONE;
                    ShowTitleMode.ALWAYS -> View.VISIBLE;
                }

        val iconView = view.findViewById<ImageView>(R.id.icon)
        iconView.setImageDrawable(item.icon)
        // A value of 0 means no tint attribute. Otherwise the resource is loaded as a color state
        // list, so the icon color can depend on the view's state.
        if (itemDrawableTint != 0){
            val states = ContextCompat.getColorStateList(
                     iconView.context, itemDrawableTint)
            ImageViewCompat.setImageTintList(iconView, states)
        }
        // Because the view id equals the item id, selectView and updateItemSelection can find the
        // view with findViewById; the tag keeps the Item itself on the view.
        view.id = item.id
        view.setTag(R.id.tag_menu_item, item);
        view.isSelected = item.id == selectedViewId
        container.addView(view, LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
        ).apply {
            gravity = Gravity.CENTER
        })
    }

     /**
      * Sets the selected flag of the view with this id and returns silently if there is none. In
      * ON_SELECTION mode the title is shown only when selected is true and the item has a
      * non-empty title. An unknown item gives null, which is not equal to false, so its title
      * stays hidden.
      */
     fun updateItemSelection(@IdRes id : Int, selected : Boolean){
        val view = container.findViewById<View>(id)?: return
        view.isSelected = selected
         if (showTitleMode == ShowTitleMode.ON_SELECTION){
             val state = selected && findItemById(id)?.run { getTitle().isNullOrEmpty() } == false
             view.findViewById<View>(R.id.title)?.visibility = if (state) View.VISIBLE else View.GONE
         }
    }

    /**
     * Clicking the selected item clears the selection; any other click selects the clicked item.
     * For example, with 5 selected, clicking 5 calls selectView(View.NO_ID) and the listener gets
     * 5 and View.NO_ID.
     */
    private inner class ItemClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            val newId = view!!.id
            val idToSelect = if (selectedViewId == newId) View.NO_ID else view.id;
            selectView(idToSelect, true)
        }
    }

    /**
     * Menu entry that requires a positive id and at least a title or an icon; otherwise the
     * constructor throws IllegalArgumentException.
     */
    class Item constructor(
            val id: Int,
            private val title: CharSequence?,
            icon: Drawable?,
            val checkable: Boolean

    ) {
        val icon: Drawable? = if(icon != null){

            DrawableCompat.wrap(icon).mutate()
            icon
        } else null

        fun getTitle() = title

        init {
            if (id <= 0){
                throw IllegalArgumentException("id not valid")
            }
            if (title == null && icon == null){
                throw IllegalArgumentException("Item must has title, icon or both")
            }
        }

        /**
         * Equality and hashCode use only the id, so two Items with the same id but different
         * titles are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Item

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id
        }

        /**
         * Gives the title, or the text null when there is no title.
         */
        override fun toString(): String {
            return title.toString()
        }


    }





    /**
     * Adds the selected id to the view's saved state. The Parcel constructor must read in the
     * order writeToParcel writes: the superclass state first, then the int.
     */
    class SavedState : BaseSavedState {
        var selectedId : Int = View.NO_ID;

        constructor(source: Parcel) : super(source){
            selectedId = source.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        companion object {
            @Keep
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        override fun writeToParcel(out: Parcel?, flags: Int) {
            super.writeToParcel(out, flags)
            out!!.writeInt(selectedId)
        }

        private class SavedStateCreator : Parcelable.Creator<SavedState>{
            override fun createFromParcel(source: Parcel?): SavedState {
                return SavedState(source!!)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }

        }

    }

    interface OnItemSelectionListener {
        /**
         * @param oldId, the identifier of the view previously selected or
         * [View.NO_ID] if no item was selected
         * @param newId, the identifier of the view, that selected now or
         * [View.NO_ID] if no item was selected
         */
        fun onItemSelected(oldId: Int, newId: Int)
    }

    /**
     * Declaration order matters, because init uses the hmv_showTitleMode attribute value as the
     * ordinal.
     */
    enum class ShowTitleMode{
        ON_SELECTION, ALWAYS, NONE;
    }

}
