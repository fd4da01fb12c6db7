/*
 * Fragment that shows one album's images in a grid and reports which image was picked. onAttach
 * injects both view models through a component built with the albumId argument. Each time the view
 * state is restored, the storage permission is checked, and the result is written to the picker
 * view model's permissionState. The PermissionStateReference observer sends that state back here:
 * while permission is granted, the images LiveData feeds ImagesObserver, which installs an
 * adapter; otherwise the grid is cleared. The column count is set once, on the first layout pass
 * with a real width.
 */
package app.picker.storage

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.support.v7.widget.RecyclerView
import app.application.ViewIds
import app.data.cursor.PermissionResult
import com.brivirel.elrilin.ui.imagepicker.images.ImagesViewModel
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel
import com.brivirel.write.on.photo.R
import javax.inject.Inject

class ImagesFragment : Fragment() {

    /**
     * Both view models are injected in onAttach and set to null in onDetach, so the non-null
     * assertions below only hold between those calls.
     */
    @Inject
    @JvmField
    var imagesViewModel: ImagesViewModel? = null
    @Inject
    @JvmField
    var pickerViewModel: ImagePickerViewModel? = null

    /**
     * These getters look up the view on every access, and they throw if called while the fragment
     * has no view.
     */
    val imagesView: RecyclerView get() = view!!.findViewById(ViewIds.imagesView)
    val progressView: ProgressBar get() = view!!.findViewById(ViewIds.progressView)
    val emptyView: View get() = view!!.findViewById(ViewIds.emptyView)

    /**
     * A single observer instance is kept so removeObserver can detach the exact object that was
     * registered.
     */
    private val imagesObserver = ImagesObserver(this)

    /**
     * Once the grid is measured, sets as many columns as the minimum span width allows.
     */
    private inner class SpanCountLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Returning before the listener is removed keeps it registered until a layout pass
            // reports a non-zero width.
            if (view == null || imagesView.measuredWidth < 1) {
                return
            }

            // Removed after the first real measurement, so the span count is computed once and not
            // on every later layout pass.
            imagesView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val availableWidth =
                imagesView.measuredWidth - imagesView.paddingLeft - imagesView.paddingRight
            // With 1080 px measured, 16 px padding on each side and a 120 px minimum, this gives
            // 1048 / 120 = 8. Integer division drops the remainder; at least one column is kept.
            val requiredWidth =
                imagesView.resources.getDimensionPixelSize(R.dimen.image_span_min_width)
            (imagesView
                .layoutManager as GridLayoutManager).spanCount =
                (availableWidth / requiredWidth).coerceAtLeast(1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens here, before any later lifecycle callback uses the view models. The
        // fragment must have been created by newInstance, or checkNotNull or the assertion on
        // albumId throws.
        val parentActivity = activity as ImagePickerActivity
        parentActivity.activityComponent.imagesBuilder()
            .albumId(checkNotNull(arguments).getString("albumId")!!)
            .fragment(this)
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images, group, false)!!
    }

    override fun onViewStateRestored(state: Bundle?) {
        super.onViewStateRestored(state)
        // Runs on every view creation, including after a rotation, so the permission state is
        // checked again each time.
        pickerViewModel?.isSystemUiOpen = true

        loadImagesWithPermission(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Request codes that this screen did not issue are ignored inside handlePermissionResult.
        handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        imagesView.viewTreeObserver.addOnGlobalLayoutListener(
            SpanCountLayoutListener()
        )

        // The view is the lifecycle owner, so updates stop once the view is destroyed.
        pickerViewModel?.permissionState?.observe(
            viewLifecycleOwner, PermissionStateReference(this)
        )
    }

    override fun onDetach() {
        // Images are cleared in the picker only when this fragment is really removed, not when it
        // detaches for a configuration change.
        if (isRemoving) {
            pickerViewModel?.postImages(null)
        }
        imagesViewModel = null
        pickerViewModel = null
        super.onDetach()
    }

    fun onPermissionsStateChanged(result: PermissionResult?) {
        // GRANTED shows the progress bar until ImagesObserver receives data. Observing again with
        // the same observer and owner is accepted by LiveData.
        if (result == PermissionResult.GRANTED) {
            progressView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE

            imagesViewModel!!.images.observe(viewLifecycleOwner, imagesObserver)
        } else {
            // Null, DENIED and DENIED_BY_USER all come here: the images stop updating, the adapter
            // is removed and both indicator views are hidden.
            imagesViewModel!!.images.removeObserver(imagesObserver)

            progressView.visibility = View.GONE
            imagesView.adapter = null
            emptyView.visibility = View.GONE
        }
    }

    fun onImageSelected(holder: ImageViewHolder) {
        // A holder without an item does not navigate.
        holder.item?.run {
            pickerViewModel?.postNavigation(this)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(albumId: String): ImagesFragment = ImagesFragment().apply {
            // An empty album id fails with IllegalArgumentException. The Bundle is sized for its
            // one entry.
            require(albumId.isNotEmpty())

            arguments = Bundle(1).apply { putString("albumId", albumId) }
        }
    }
}
