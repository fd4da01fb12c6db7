/*
 * Shows artwork categories in a horizontal menu filled by a loader, keeps the chosen category
 * across recreation and passes each user selection to the parent fragment. onAttach requires the
 * parent to implement Listener, and onCreate restores the selection. onViewCreated hooks up the
 * menu, and onViewStateRestored starts loader 0. Its onLoadFinished stores the list, fills the
 * menu and reapplies the selection. Selections made by the user come back through
 * CategorySelectionListener, which updates selectedCategory and calls the parent.
 */
package app.dorlatro

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.Loader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.extensions.cancelPending
import com.brivirel.elrilin.common.widget.HorizontalMenuView
import com.brivirel.imator.dorlatro.ArtworkCategory

/**
 * The parent fragment must implement Listener. The selection handler further casts it to
 * DorlaTroFragment.
 */
class ArtworkCategoriesFragment: Fragment() {
    interface Listener

    /**
     * Last list delivered by the loader. CategorySelectionListener looks ids up in it, so it stays
     * null until the first load has finished.
     */
    private var categories: List<ArtworkCategory>? = null

    private var listener: Listener? = null

    /**
     * The setter also runs from onCreate, before any view exists; then only the field changes, and
     * onLoadFinished later applies it to the menu.
     */
    var selectedCategory: ArtworkCategory? = null
        set(category) {
            field = category
            val categoriesView = view?.findViewById<HorizontalMenuView>(ViewIds.artworkCategoriesView)
            // selection is applied only once categories are loaded
            if (categoriesView != null && categoriesView.itemsCount != 0) {
                // -1 stands for no category, the same id that onItemSelected maps back to null.
                val categoryId = if (category != null) category.id else -1
                categoriesView.selectView(categoryId, false)
            }
        }

    private inner class CategorySelectionListener: HorizontalMenuView.OnItemSelectionListener {
        override fun onItemSelected(index: Int, itemId: Int) {
            // Any id other than -1 must belong to a loaded category, or first throws
            // NoSuchElementException.
            val category = if (itemId != -1) categories!!.first { it.id == itemId } else null
            selectedCategory = category
            listener?.let {
                val artworkCategory = selectedCategory
                val selectorFragment = it as DorlaTroFragment
                if (artworkCategory != null) {
                    selectorFragment.showCategory(artworkCategory)
                } else {
                    // With no category selected, it cancels whatever is pending in the parent's
                    // child fragment manager instead of showing a category.
                    selectorFragment.childFragmentManager.cancelPending()
                }
            }
        }
    }

    inner class ArtworkCategoryLoaderCallbacks(private val context: Context): LoaderManager.LoaderCallbacks<List<ArtworkCategory>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<ArtworkCategory>> {
            return ArtworkCategoryLoader(context)
        }

        override fun onLoadFinished(loader: Loader<List<ArtworkCategory>>, data: List<ArtworkCategory>) {
            categories = data
            // Requires the view to exist. The loader is started from onViewStateRestored, after
            // the view has been created.
            val categoriesView = view!!.findViewById<HorizontalMenuView>(ViewIds.artworkCategoriesView)
            // Each category becomes an enabled menu item built from its id, its name and its icon
            // resource resolved to a drawable.
            categoriesView.setItems(data.map { (id, _, name, icon) ->
                HorizontalMenuView.Item(
                        id, name, ContextCompat.getDrawable(categoriesView.context, icon), true
                )
            })
            // Applies a selection that was restored before the items existed.
            selectedCategory?.let { (id) ->
                categoriesView.selectView(id, false)
            }
        }

        override fun onLoaderReset(loader: Loader<List<ArtworkCategory>>) {}
    }

    /**
     * Built on first use in onViewStateRestored, when the fragment is attached and context is set.
     * NONE skips locking because lifecycle callbacks run on the main thread.
     */
    private val artworkLoaderCallbacks by lazy(LazyThreadSafetyMode.NONE) {
        ArtworkCategoryLoaderCallbacks(context ?: throw IllegalStateException("Required value was null."))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        require(parentFragment is Listener)
        listener = parentFragment as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            selectedCategory = it.getParcelable<ArtworkCategory>("selectedCategory")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_artwork_categories, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HorizontalMenuView>(ViewIds.artworkCategoriesView).setOnItemSelectionListener(
                CategorySelectionListener()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no category is selected, so onCreate then reads null and leaves
        // the selection empty.
        selectedCategory?.let {
            outState.putParcelable("selectedCategory", it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs for every new view. initLoader reuses loader 0 if it exists and delivers its data
        // again, so a recreated view is refilled without loading again.
        loaderManager.initLoader(0, null, artworkLoaderCallbacks)
    }
}
