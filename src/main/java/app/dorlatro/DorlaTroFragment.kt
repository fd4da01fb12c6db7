/*
 * Hosts a two-level picker with artwork categories in the first level and the chosen category's
 * artworks in the second, each as a tagged child fragment. The hosting context must implement
 * ArtworkSelectedListener, which receives artwork picks. An optional category-name argument
 * preselects a category and opens its artworks. A back-stack pop that leaves it empty clears the
 * category selection.
 */
package app.dorlatro

import android.content.Context
import android.os.Bundle
import android.view.View
import app.layers.Artwork
import app.levelpicker.TwoLevelFragment
import com.brivirel.imator.dorlatro.ArtworkCategory

class DorlaTroFragment: TwoLevelFragment(), ArtworksFragment.ArtworksListener, ArtworkCategoriesFragment.Listener
  {
  var listener: ArtworkSelectedListener? = null

  //
  // Overrides
  //

  override fun onAttach(context: Context)
    {
    super.onAttach(context)
    // This throws IllegalArgumentException when the host context does not implement the listener.
    require(context is ArtworkSelectedListener)
    listener = context
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
    super.onViewCreated(view, savedInstanceState)
    // The child is looked up by tag so a recreated fragment reuses it instead of adding a second
    // one.
    var categoriesFragment = childFragmentManager.findFragmentByTag("categories") as ArtworkCategoriesFragment?

    if(categoriesFragment == null)
      {
      categoriesFragment = ArtworkCategoriesFragment()
      replaceFirstLevel(categoriesFragment, "categories")
      }

    /** Particular artwork category to display */
    val category = arguments?.let { if(it.containsKey("category")) ArtworkCategory(view.context, it.getString("category")) else null }

    if(category != null)
      {
      categoriesFragment.selectedCategory = category
      showCategory(category)
      }
    }

  override fun onDetach()
    {
    listener = null
    super.onDetach()
    }

  fun showCategory(category: ArtworkCategory)
    {
    val f = childFragmentManager.findFragmentByTag("artworks") as? ArtworksFragment

    // An existing artworks child only switches category, which restarts its loader only if the
    // category differs.
    if(f == null)
      replaceSecondLevel(ArtworksFragment.newInstance(category), "artworks")
    else
      f.setCategory(category)
    }

  override fun onBackStackPopped()
    {
    if(childFragmentManager.backStackEntryCount == 0)
       (firstLevelFragment as ArtworkCategoriesFragment).selectedCategory = null
    }

  //
  // Listeners
  //

  interface ArtworkSelectedListener
    {
    fun onArtworkSelected(artwork: Artwork)
    }

  companion object
    {
    fun newInstance(category: String) = DorlaTroFragment().apply { arguments = Bundle(1).apply { putString("category", category) } }
    }
  }
