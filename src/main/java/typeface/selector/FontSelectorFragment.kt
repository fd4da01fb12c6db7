/*
 * Shows fonts loaded from an XML resource in a list and preselects the font named in the
 * arguments. It must be nested in a parent fragment that implements FontSelectorListener. A click
 * assigns the font to the parent's text layer, restyles the layer's view if it is attached, posts
 * a FontUsedEvent and then notifies the host. The loader starts in onViewStateRestored, after the
 * view exists, so onLoadFinished can find the list view.
 */
package typeface.selector

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.recycler.BaseListAdapter
import app.layers.LayerException
import com.app.editor.R
import com.brivirel.imator.Font
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

class FontSelectorFragment : Fragment() {

    companion object {

        fun newInstance(defFontName: String): FontSelectorFragment {
            val fragment = FontSelectorFragment()
            val args = Bundle(1)
            args.putString("defFontName", defFontName)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * With mode NONE the callbacks must only be touched on the main thread. The context is checked
     * when the callbacks are first created, which happens in onViewStateRestored after attach.
     */
    private val loaderCallbacks: FontLoaderCallbacks by lazy(mode = LazyThreadSafetyMode.NONE) { FontLoaderCallbacks(checkNotNull(context)) }
    private val clickListener = FontClickListener()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Hosting this fragment directly in an activity, with no parent fragment, throws here.
        val listener = parentFragment as? FontSelectorListener
                ?: throw IllegalArgumentException("Parent fragment must implements " +
                        "FontSelectorFragment.Listener interface")
        clickListener.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_font_selector, container, false)

    override fun onDetach() {
        // With the listener cleared, a click that arrives after detach only updates the selection.
        clickListener.listener = null
        super.onDetach()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // initLoader with id 0 reuses an existing loader and redelivers its result instead of
        // parsing again.
        loaderManager.initLoader(0, null, loaderCallbacks)
    }

    inner class FontLoaderCallbacks(private val context: Context) : LoaderManager.LoaderCallbacks<List<Font>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Font>> {
            return FontXmlLoader(context)
        }

        override fun onLoadFinished(loader: Loader<List<Font>>, fonts: List<Font>) {
            // A new adapter is created for every delivered result.
            val adapter = FontAdapter(context, fonts, clickListener)

            val fontsView: RecyclerView? = getView()?.findViewById(R.id.fontsView)
            fontsView?.adapter = adapter

            val name = checkNotNull(arguments).getString("defFontName")
            if (name != null) {
                // Fonts are matched by name, and no match leaves the list without a selection.
                val index = fonts.indexOfFirst { it.name == name }
                if (index > -1) {
                    adapter.setSelectedFont(fonts[index])
                    // This scrolls to one row before the selected font, so for index 5 position 4
                    // is shown first.
                    getView()!!.findViewById<RecyclerView>(R.id.fontsView).scrollToPosition(min(index - 1, fonts.size - 1))
                }
            }
        }

        override fun onLoaderReset(loader: Loader<List<Font>>) {
        }

    }

    private inner class FontClickListener : BaseListAdapter.OnItemClickListener<BaseListAdapter.ItemHolder<Font>> {

        var listener: FontSelectorListener? = null

        override fun onItemClick(holder: BaseListAdapter.ItemHolder<Font>) {
            // A clicked holder is expected to have a bound font.
            val font = holder.boundItem!!

            val recv = getView()!!.findViewById<RecyclerView>(R.id.fontsView)
            val adapter = recv.adapter as FontAdapter
            adapter.setSelectedFont(font)

            listener?.let {
                // Selection only has an effect when the parent is a TextLayerFragment, and any
                // other FontSelectorListener fails this cast.
                val fragment = it as TextLayerFragment
                val layer = fragment.layer ?: return

                // Choosing the font the layer already has posts no event and fires no callback.
                if (layer.font == font)
                    return

                try {
                    layer.font = font
                    if (layer.isAttached) {
                        val textView = layer.view as TextView
                        layer.applyFont(textView, layer.view.context, font)
                    }

                    // The event is posted before the host callback, and neither happens without a
                    // host listener.
                    fragment.listener?.let {
                        EventBus.getDefault().post(FontUsedEvent(font.name))
                        it.onFontChosen(layer, font)
                    }
                } catch (e: LayerException) {
                    fragment.context?.let {
                        Toast.makeText(it, R.string.error_font_not_found, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

    }

    /**
     * This marker interface has no methods and is used only to check the parent's type.
     */
    interface FontSelectorListener

}
