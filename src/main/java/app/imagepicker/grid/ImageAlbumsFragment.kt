/*
 * Shows the device's image albums in a grid, which depends on a permission. onAttach builds the
 * album and picker view models from the activity's component. onViewCreated then observes the
 * picker's permission state: GRANTED starts a load through ImageAlbumsPermissions, and any other
 * state takes the list down. Album updates reach the list through AlbumsObserver, and the empty
 * view comes from a ViewStub that is inflated on first use. On tablets a pre-draw listener sets
 * the grid span count from the measured width.
 */
package app.imagepicker.grid

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import app.common.util.AppUtils
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel
import com.brivirel.elrilin.ui.imagepicker.albums.ImageAlbumsViewModel
import com.brivirel.write.on.photo.R
import app.application.ViewIds
import app.di.ViewModelFactory
import app.data.cursor.PermissionResult
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import javax.inject.Provider
import permissions.dispatcher.PermissionUtils

class ImageAlbumsFragment : Fragment() {

    /**
     * A single instance is kept so that this same observer can be removed from the albums when
     * permission is lost.
     */
    val albumsObserver = AlbumsObserver(this)
    /**
     * Both view models are set in onAttach and cleared in onDetach, so they are null outside that
     * window; every use goes through ?. for that reason.
     */
    var viewModel: ImagePickerViewModel? = null
    var albumsViewModel: ImageAlbumsViewModel? = null

    /**
     * Looked up on each access, so it is null until the ViewStub has been inflated, and also when
     * there is no view.
     */
    private val emptyView: View?
        get() = view?.findViewById(R.id.imageAlbumsEmptyView)


    /**
     * Wires the component by hand. It sets the fragment, defaults the module and wraps the album
     * repository provider in DoubleCheck, so both ViewModelFactory maps share one lazily created,
     * cached provider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity as ImagePickerActivity
        val component = activity.activityComponent
        val builder = component.albumBuilder()
        builder.fragment = this
        if (builder.albumsModule == null) {
            builder.albumsModule = AlbumsModule()
        }
        if (builder.fragment == null) {
            throw IllegalStateException(Fragment::class.java.canonicalName + " must be set")
        }
        val fragment = builder.fragment
        val provider = DoubleCheck.provider(
            ImagePickerRepositoryProvider(builder.albumsModule, component.albumRepositoryProvider)
        ) as Provider<ViewModel>
        // The albums view model is requested with this fragment, while the picker view model below
        // is requested with the component's activity.
        albumsViewModel = Preconditions.checkNotNull(
            builder.albumsModule.createAlbumsViewModel(fragment, ViewModelFactory(
                MapBuilder.newMapBuilder<Class<out ViewModel>, Provider<ViewModel>>(2)
                    .put(ImagePickerViewModel::class.java,
                        component.viewModelProvider)
                    .put(ImageAlbumsViewModel::class.java, provider)
                    .build()
            )),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        viewModel = Preconditions.checkNotNull(
            component.module.provideViewModel(
                component.activity,
                ViewModelFactory(
                    MapBuilder.newMapBuilder<Class<out ViewModel>, Provider<ViewModel>>(2)
                        .put(ImagePickerViewModel::class.java,
                            component.viewModelProvider)
                        .put(ImageAlbumsViewModel::class.java, provider)
                        .build()
                )
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_image_albums, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val resources = context.resources
        // Only tablets adjust the span count; on other devices the grid keeps the count from its
        // layout.
        if (AppUtils.isTablet(resources)) {
            val listView = view.findViewById<RecyclerView>(ViewIds.imageAlbumsView)
            listView.viewTreeObserver.addOnPreDrawListener(
                GridSpanCountListener(listView)
            )
        }
        // Removes any observers this fragment already has first, so a recreated view does not add
        // a second one.
        viewModel?.permissionState?.removeObservers(this)
        viewModel?.permissionState?.observe(this, Observer(::onPermissionStateChanged))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        albumsViewModel = null
        viewModel = null
        super.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any other request code is ignored. A denial sets DENIED_BY_USER, which comes back
        // through onPermissionStateChanged and clears the list.
        when (requestCode) {
            ImageAlbumsPermissions.REQUEST_CODE -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    observeAlbums()
                } else {
                    viewModel?.setPermissionState(PermissionResult.DENIED_BY_USER)
                }
            }
        }
    }

    /**
     * GRANTED shows the progress bar only while no adapter is set, so a reload keeps the albums
     * already listed visible. Any other state, null included, stops album updates and clears the
     * list, the progress bar and the empty view.
     */
    private fun onPermissionStateChanged(state: PermissionResult?) {
        when (state) {
            PermissionResult.GRANTED -> {
                val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.imageAlbumsView)
                if (recyclerView.adapter == null) {
                    view!!.findViewById<ProgressBar>(ViewIds.progressView)
                        .visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
                ImageAlbumsPermissions.loadAlbumsWithPermission(this)
            }
            else -> {
                albumsViewModel?.albums?.removeObserver(albumsObserver)
                view!!.findViewById<ProgressBar>(ViewIds.progressView)
                    .visibility = View.GONE

                view!!.findViewById<RecyclerView>(ViewIds.imageAlbumsView)
                    .adapter = null
                emptyView?.visibility = View.GONE
            }
        }
    }

    /**
     * The fragment is the lifecycle owner, so updates stop when it is destroyed. LiveData ignores
     * a repeat call with the same observer and owner.
     */
    fun observeAlbums() {
        albumsViewModel?.albums?.observe(this, albumsObserver)
    }

    private class GridSpanCountListener(
        private val recyclerView: RecyclerView
    ) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Waits until the list has a positive inner width, then removes itself so the count is set
         * only once. Example: a width of 1000 px with 40 px of padding and a 300 px minimum span
         * width gives 960 / 300 = 3. The span count is the larger of 3 and the integer resource.
         */
        override fun onPreDraw(): Boolean {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val paddings =
                recyclerView.paddingLeft + recyclerView.paddingRight
            val totalWidth = recyclerView.measuredWidth - paddings
            if (totalWidth > 0) {
                recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                val spanMinWidth =
                    recyclerView.resources.getDimensionPixelSize(R.dimen.image_album_span_min_width)
                require(totalWidth > 0) { "Width must be positive" }
                require(spanMinWidth > 0) { "'spanMinWidth' must be positive" }
                val spanCount = Math.max((totalWidth / spanMinWidth).coerceAtLeast(1),
                    recyclerView.resources.getInteger(R.integer.image_albums_span_count))
                layoutManager.spanCount = spanCount
            }
            // Returning true lets the current frame draw.
            return true
        }
    }

    companion object {
        /**
         * When value is true, shows the empty view, inflating the stub the first time. When value
         * is false, hides the empty view only if the stub has already been replaced, because
         * before that no empty view exists.
         */
        fun updateEmptyView(
            f: ImageAlbumsFragment,
            value: Boolean
        ) {
            // Returns early when the fragment has no view, for example after onDestroyView.
            if (f.view == null) return
            if (value) {
                val emptyView = f.emptyView
                if (emptyView != null) {
                    emptyView.visibility =
                        if (value) View.VISIBLE else View.GONE
                } else {
                    f.view!!.findViewById<ViewStub>(ViewIds.imageAlbumsEmptyStubView)
                        ?.inflate()
                }
            } else {
                // the stub is gone once the empty view has been inflated
                if (f.view!!.findViewById<ViewStub>(ViewIds.imageAlbumsEmptyStubView) == null) {
                    f.emptyView?.visibility = View.GONE
                }
            }
        }
    }
}
