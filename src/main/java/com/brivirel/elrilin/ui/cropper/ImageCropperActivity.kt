/*
 * Hosts the image crop screen: it finds the image URI in the launching intent, builds the
 * presenter through the Dagger component and forwards menu, back and restart events to it. The
 * presenter drives the screen back through the CropView methods, which read rotation and
 * rectangles from the CropImageView, enable or disable the controls, show or dismiss the progress
 * dialog and run the asynchronous save. Glide loads the bitmap into the cropper and reports the
 * result to the presenter through a listener. The presenter must be assigned in onCreate before
 * any menu, back or restart callback reaches it.
 */
package com.brivirel.elrilin.ui.cropper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.support.v7.widget.Toolbar
import android.widget.FrameLayout
import app.application.ViewIds
import app.di.DaggerAppComponent
import app.cropper.CropBitmapTarget
import app.cropper.CropCompleteListener
import app.cropper.CropView
import app.cropper.EditorNavigator
import app.cropper.GlideCropListener
import app.dialog.fragments.ProgressDialogFragment
import com.brivirel.elrilin.ElriLinApp
import com.brivirel.elrilin.ads.BannerController
import com.brivirel.elrilin.arch.CiceroneNavigationController
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class ImageCropperActivity : AppCompatActivity(), CropView {

    /**
     * Assigned in onCreate from the Dagger component; any callback reaching it earlier throws.
     */
    lateinit var presenter: ImageCropperPresenter
    /**
     * Null until the options menu is inflated, so setLoading may run before the crop item exists.
     */
    var cropMenuItem: MenuItem? = null
    /**
     * Non-null only between showAds and hideAds.
     */
    var bannerController: BannerController? = null
    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val adBannerContainerView get() = findViewById<FrameLayout>(ViewIds.adBannerContainerView)
    private val squareAspectRatioView get() = findViewById<View>(ViewIds.squareAspectRatioView)
    private val rotateImageView get() = findViewById<View>(ViewIds.rotateImageView)
    private val cropImageView get() = findViewById<CropImageView>(ViewIds.cropImageView)

    /**
     * Creates the banner controller, unless there is one, and ties it to this activity's lifecycle.
     */
    override fun showAds() {
        if (bannerController == null) bannerController = BannerController(adBannerContainerView).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Unregisters and destroys the controller before dropping it, so a later showAds builds a
     * fresh one.
     */
    override fun hideAds() {
        bannerController?.let {
            lifecycle.removeObserver(it)
            it.destroy()
            adBannerContainerView.visibility = View.GONE
        }
        bannerController = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_cropper)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbarView))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(getText(R.string.activity_image_cropper_label))
        }

        // The activated state of this view is the square-crop toggle, which isFlipped also
        // reports.
        squareAspectRatioView.setOnClickListener {
            it.isActivated = !it.isActivated
            setSquareAspectRatio(it.isActivated)
        }
        // Each tap adds 90 degrees to the rotation that getRotation and isCropModified read.
        rotateImageView.setOnClickListener { cropImageView.rotateImage(90) }

        ((application as ElriLinApp).component as DaggerAppComponent).imageEditorBuilder()
                .activity(this)
                .uri(intent.data ?: if (Intent.ACTION_SEND == intent.action) {
                    // For a share intent without intent data, the URI comes from EXTRA_STREAM if
                    // present, otherwise from the first clip item; with no URI at all the
                    // presenter exits when it starts.
                    if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                        intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    } else {
                        intent.clipData?.let {
                            if (it.itemCount > 0) {
                                it.getItemAt(0).uri
                            } else {
                                null
                            }
                        }
                    }
                } else {
                    null
                })
                .build().run {
                    // The presenter is assigned before the navigator and lifecycle observer are
                    // set up and before its saved state is restored.
                    presenter = getImageCropperPresenter()
                    setNavigationController(getCiceroneNavigationController())
                    registerPresenter(getImageCropperPresenter())
                    presenter.restoreState(savedInstanceState)
                }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_image_cropper, menu)
        // The crop item is shown only once the cropper has a crop rectangle, that is after an
        // image is loaded.
        cropMenuItem = menu.findItem(R.id.menu_crop)?.apply {
            isVisible = cropImageView.cropRect != null
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The presenter ignores this once a crop has begun, so the screen stays open while
                // saving.
                presenter.onUpNavigate()
                true
            }
            R.id.menu_crop -> {
                presenter.startCrop()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        presenter.onBackPressed()
        // Both presenter calls run after the default back handling has already started finishing
        // the activity.
        presenter.showBackAd()
    }

    override fun onRestart() {
        super.onRestart()
        // ImageCropperPresenter declares no onRestart, so this reaches the RewardedVideoDelegate
        // it delegates to.
        presenter.onRestart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the crop stopwatch so restoreState can read it back after recreation.
        presenter.saveState(outState)
    }

    fun setSquareAspectRatio(square: Boolean) {
        cropImageView.apply {
            if (square) {
                setAspectRatio(1, 1)
                isFixedAspectRatio = true
            } else {
                // Turning the toggle off only unfixes the ratio, leaving the 1:1 values in place.
                isFixedAspectRatio = false
            }
        }
    }

    /**
     * Presenter compares this with 0 to tell whether the image was rotated.
     */
    override fun getRotation() = cropImageView.rotatedDegrees

    /**
     * Reports the square toggle, not a flip.
     */
    override fun isFlipped() = squareAspectRatioView.isActivated

    /**
     * Disables the controls and shows one non-cancelable progress dialog; the tag check prevents a
     * second copy, and the state check avoids showing a fragment after the state is saved, which
     * FragmentManager rejects.
     */
    override fun resetCrop() {
        setLoading(false)
        supportFragmentManager.let {
            if (!it.isStateSaved && it.findFragmentByTag(CROP_PROGRESS_DIALOG_TAG) == null) {
                ProgressDialogFragment.newInstance(message = getText(R.string.process_image_progress_message), cancelable = false)
                        .show(it, CROP_PROGRESS_DIALOG_TAG)
            }
        }
    }

    /**
     * Re-enables the controls and dismisses the progress dialog even if the state is already
     * saved.
     */
    override fun showCropError() {
        setLoading(true)
        supportFragmentManager.findFragmentByTag(CROP_PROGRESS_DIALOG_TAG)?.let {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
    }

    /**
     * The whole-image rectangle; when it equals getFrameRect the crop frame covers the full image.
     */
    override fun getCropRect(): Rect? = cropImageView.wholeImageRect

    override fun getFrameRect(): Rect? = cropImageView.cropRect

    override fun setImageUri(uri: Uri) {
        // SIZE_ORIGINAL keeps Glide from downsampling, so crop coordinates refer to the
        // full-resolution bitmap.
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.overrideOf(Target.SIZE_ORIGINAL))
                .listener(GlideCropListener(presenter))
                .into(CropBitmapTarget(cropImageView))
    }

    /**
     * A true value enables the toggle, rotate button and crop item; false disables and hides them.
     */
    override fun setLoading(loading: Boolean) {
        squareAspectRatioView.isEnabled = loading
        rotateImageView.isEnabled = loading
        cropMenuItem?.isVisible = loading
    }

    override fun loadImage(file: File, onSuccess: (Uri) -> Unit, onError: (Exception) -> Unit) {
        val displayMetrics = this.resources.displayMetrics
        cropImageView.apply {
            // The listener gets the callbacks and target file, so the presenter learns the outcome
            // only once the async save completes.
            setOnCropImageCompleteListener(CropCompleteListener(onSuccess, onError, file, displayMetrics))
            val imageUri = Uri.fromFile(file)
            // Crops larger than the screen are saved at their full size
            if (cropRect.width() > displayMetrics.widthPixels || cropRect.height() > displayMetrics.heightPixels) {
                saveCroppedImageAsync(imageUri, Bitmap.CompressFormat.JPEG, 100)
            } else {
                // Otherwise the screen size bounds the output: on a 1080x1920 screen a 600x400
                // crop is saved with RESIZE_FIT within 1080x1920, while a 1200x900 crop takes the
                // full-size branch because 1200 exceeds 1080.
                saveCroppedImageAsync(imageUri, Bitmap.CompressFormat.JPEG, 100,
                        displayMetrics.widthPixels, displayMetrics.heightPixels, CropImageView.RequestSizeOptions.RESIZE_FIT)
            }
        }
    }

    fun registerPresenter(presenter: ImageCropperPresenter) {
        lifecycle.addObserver(presenter)
    }

    fun setNavigationController(controller: CiceroneNavigationController) {
        // Screen changes requested through the controller are carried out by an EditorNavigator
        // bound to this activity.
        controller.setCurrentNavigator(EditorNavigator(this))
        lifecycle.addObserver(controller)
    }

    companion object {
        private const val CROP_PROGRESS_DIALOG_TAG = "cropProgressDialog"

        /**
         * Puts the URI in the intent data, the first place onCreate looks for it.
         */
        fun createIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, ImageCropperActivity::class.java)
            intent.data = uri
            return intent
        }
    }
}
