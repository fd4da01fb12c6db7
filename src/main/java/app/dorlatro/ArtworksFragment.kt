/*
 * Shows one category's artworks in a RecyclerView, loaded through loader id 0 with the category
 * passed in a Bundle. The category is read in onCreate from saved state or the arguments and
 * written back on state save. Item clicks go through the parent fragment, which must implement
 * ArtworksListener, to its artwork-selection listener.
 */
package app.dorlatro

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.layers.Artwork
import app.recycler.BaseListAdapter
import com.brivirel.imator.dorlatro.ArtworkCategory

/**
 * Holds list of artworks that belong to same category
 */
class ArtworksFragment: Fragment()
  {
  interface ArtworksListener

  /**
   * This is lazy because context exists only after attach; checkNotNull throws if it is first used
   * while detached.
   */
  private val artworkLoaderCallbacks by lazy(LazyThreadSafetyMode.NONE) { ArtworkLoaderCallbacks(checkNotNull(context)) }
  private val selectionCallbacks = ArtworkSelectionListener()

  private var listener: ArtworksListener? = null
  private var category: ArtworkCategory? = null

  override fun onAttach(context: Context)
    {
    super.onAttach(context)
    val parent = parentFragment
    // This throws IllegalArgumentException unless the fragment sits inside a parent fragment
    // implementing ArtworksListener.
    require(parent is ArtworksListener)
    listener = parent
    }

  override fun onCreate(savedInstanceState: Bundle?)
    {
    super.onCreate(savedInstanceState)
    // Saved state wins over the arguments, so a category changed later by setCategory survives
    // recreation; the !! throws if neither holds one. The fragment is already added here, so this
    // first call also restarts loader 0.
    val category: ArtworkCategory = savedInstanceState?.getParcelable("category") ?: checkNotNull(arguments).getParcelable<ArtworkCategory>("category")!!
    setCategory(category)
    }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(LayoutIds.fragment_artworks, container, false)

  override fun onDetach()
    {
    this.listener = null
    super.onDetach()
    }

  override fun onSaveInstanceState(outState: Bundle)
    {
    outState.putParcelable("category", category)
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
    // initLoader reuses an existing loader 0, so a recreated view gets the already loaded list
    // instead of a new asset scan.
    if(category != null)
      {
      val args = Bundle(1).apply { putParcelable("category", category) }
      loaderManager.initLoader(0, args, artworkLoaderCallbacks)
      }
    }

  fun setCategory(category: ArtworkCategory)
    {
    val oldCategory = this.category
    this.category = category

    // Before attach, only the field is stored and onViewCreated starts the loader; passing an
    // equal category again does not reload.
    if(isAdded && oldCategory != category)
      {
      val args = Bundle(1).apply { putParcelable("category", category) }
      loaderManager.restartLoader(0, args, artworkLoaderCallbacks)
      }
    }

  private inner class ArtworkLoaderCallbacks(private val context: Context): LoaderManager.LoaderCallbacks<List<Artwork>>
    {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Artwork>> {
      val category = args!!.getParcelable<ArtworkCategory>("category")!!
      @Suppress("UNCHECKED_CAST")
      return ArtworkListLoader(context, category) as Loader<List<Artwork>>
    }

    /**
     * A new adapter replaces the old one on every load, and the result is dropped if the view is
     * gone.
     */
    override fun onLoadFinished(loader: Loader<List<Artwork>>, data: List<Artwork>) {
      (view?.findViewById<View>(ViewIds.artworksView) as RecyclerView?)?.apply { adapter = ArtworkCategoryAdapter(this@ArtworkLoaderCallbacks.context, data, selectionCallbacks) }
    }

    override fun onLoaderReset(loader: Loader<List<Artwork>>) {}
  }

  private inner class ArtworkSelectionListener: BaseListAdapter.OnItemClickListener<BaseListAdapter.ItemHolder<Artwork>> {
    override fun onItemClick(holder: BaseListAdapter.ItemHolder<Artwork>) {
      listener?.let {
        // Assumes the holder is bound and the parent is an DorlaTroFragment.
        val artwork = holder.boundItem!!
        (it as DorlaTroFragment).listener?.onArtworkSelected(artwork)
      }
    }
  }

  companion object {
    fun newInstance(category: ArtworkCategory) = ArtworksFragment().apply { arguments = Bundle(1).apply { putParcelable("category", category) } }
  }
}
