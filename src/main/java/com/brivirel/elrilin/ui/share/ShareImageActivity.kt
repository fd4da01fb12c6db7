/*
 * Shows an image passed in the intent's data URI with a watermark overlay, and lets the user share
 * it, save it, or watch a rewarded ad to remove the watermark. onCreate builds a per-screen Dagger
 * component from this activity and that URI, takes the presenter and view model from it, registers
 * the presenter and navigation controller as lifecycle observers, and restores both from saved
 * state before wiring the watermark views. The presenter drives the screen back through the
 * ShareImageView methods, while menu items and dialog buttons call into the presenter. Dialogs are
 * looked up by fragment tag, so each is shown at most once, and their listeners are set again in
 * onAttachFragment. Watermark visibility follows the view model's LiveData through an observer.
 */
package com.brivirel.elrilin.ui.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.brivirel.elrilin.ElriLinApp
import com.brivirel.elrilin.ads.BannerController
import com.brivirel.elrilin.arch.CiceroneNavigationController
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.dialog.fragments.AlertDialogFragment
import app.dialog.fragments.IndeterminateProgressDialogFragment
import app.dialog.fragments.ProgressDialogFragment
import app.di.DaggerAppComponent
import app.elrilin.share.ActivityWeakRef
import app.elrilin.share.PermissionDeniedDialogBuilder
import app.elrilin.share.RemoveWatermarkDialogBuilder
import app.elrilin.share.ShareImageActivityClickListener
import app.elrilin.share.ShareImageIntentRouter
import app.elrilin.share.ShareImageView
import app.elrilin.share.WatermarkVisibilityObserver
import app.elrilin.share.handlePermissionResult
import app.elrilin.share.storagePermissions
import com.brivirel.elrilin.tracking.events.EventTracker
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * The activity is itself the button listener for the remove-watermark dialog; the permission
 * dialog gets a separate PresenterDialogListener.
 */
class ShareImageActivity : AppCompatActivity(), ShareImageView, AlertDialogFragment.Listener {

    /**
     * Assigned in onCreate from the component's providers; reading either property before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ShareImagePresenter
    internal lateinit var viewModel: ShareImageViewModel
    /**
     * Null while no banner is shown; showAds creates it and hideAds destroys it and resets it to
     * null.
     */
    private var bannerController: BannerController? = null
    /** Recreated from saved state: the watermark keeps the state it had, removed or not. */
    private var restored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share_image)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))

        supportActionBar?.apply {
            title = getString(R.string.activity_share)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Collect dependencies
        val component = ((application as ElriLinApp).component as DaggerAppComponent).shareImageComponentBuilder()
            .activity(this)
            .uri(checkNotNull(intent.data))
            .build()
        // checkNotNull throws IllegalStateException when the activity starts without intent data,
        // e.g. from createIntent with a null URI.
        presenter = component.presenterProvider.get()
        viewModel = component.viewModelProvider.get()

        // Navigation
        setupNavigation(component.getCiceroneNavigationController())

        // Both restoreState calls below still run inside onCreate, so the presenter has its saved
        // state before it handles later lifecycle events.
        registerPresenterLifecycle(presenter)

        // Restore instance state
        restored = savedInstanceState != null
        // On a first start the bundle is null, and it is passed through as null to both
        // restoreState methods.
        presenter.restoreState(savedInstanceState)
        viewModel.restoreState(savedInstanceState)

        //watermark removal button on click
        findViewById<ImageButton>(R.id.removeWatermarkView)
            .setOnClickListener(ShareImageActivityClickListener(this))

        //load watermark
        Glide.with(this)
            .`as`(BitmapDrawable::class.java)
            .load(Uri.parse("file:///android_asset/watermark.svg"))
            .into(findViewById<ImageView>(R.id.watermarkView))

        // Only an explicit false hides the watermark at once, without a fade; a null value
        // (nothing set yet) or true leaves the views shown.
        if (viewModel.getWatermarkAdded().value == false) {
            updateWatermarkVisibility(false)
        }

        // The observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is started and is removed on destroy.
        viewModel.getWatermarkAdded().observe(this, WatermarkVisibilityObserver<Boolean>(this))
    }

    override fun onRestart() {
        super.onRestart()
        // The presenter gets onRestart directly, alongside the lifecycle events it receives as an
        // observer.
        presenter.onRestart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter and view model write into the same bundle that onCreate later hands back to
        // their restoreState methods.
        presenter.saveState(outState)
        viewModel.saveState(outState)
    }

    private fun setupNavigation(navigationController: CiceroneNavigationController) {
        // The navigator is set before the controller starts observing the lifecycle, so it is in
        // place when lifecycle events arrive.
        navigationController.setCurrentNavigator(ShareImageIntentRouter(this))
        lifecycle.addObserver(navigationController)
    }

    private fun registerPresenterLifecycle(presenter: ShareImagePresenter) {
        lifecycle.addObserver(presenter)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the request-code handler and then to the presenter; both see every
        // result, whatever the request code.
        handlePermissionResult(requestCode, grantResults)
        presenter.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        val menuInflater = menuInflater
        // The help menu is inflated first, so its items come before the screen's share and save
        // items.
        menuInflater.inflate(R.menu.help, menu)
        menuInflater.inflate(R.menu.activity_share_image, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items fall through to return true; any other id goes to the superclass.
        when (item.itemId) {
            android.R.id.home -> presenter.showProgress()
            R.id.menu_help -> presenter.openHelp()
            R.id.menu_share -> presenter.shareImage()
            // Saving needs storage permission: if it is granted the image is saved now; if a
            // rationale is due the denial dialog is shown; otherwise the system prompt is
            // requested.
            R.id.menu_save -> {
                // The event started here is logged by saveImage, showRationale or
                // onPermissionDenied, whichever path runs.
                EventTracker.tracker.startEvent("ShareImage.requestPermissions")
                if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
                    saveImage()
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                        showRationale(ActivityWeakRef(this))
                    } else {
                        // The result comes back through onRequestPermissionsResult with request code 2
                        ActivityCompat.requestPermissions(this, storagePermissions, 2)
                    }
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    fun onPermissionDenied() {
        // Logs the same event name as the granted path, so a denial also ends the event started in
        // onOptionsItemSelected.
        EventTracker.tracker.logEvent("ShareImage.requestPermissions")
        showPermissionDeniedDialog()
    }

    // The rationale shows the same dialog as a denial
    fun showRationale(request: PermissionRequest) {
        EventTracker.tracker.logEvent("ShareImage.requestPermissions")
        showPermissionDeniedDialog()
    }

    fun saveImage() {
        EventTracker.tracker.logEvent("ShareImage.requestPermissions")
        // The presenter does the actual saving; this method only logs the event first.
        presenter.saveImage()
    }

    fun showPermissionDeniedDialog() {
        val fragmentManager: FragmentManager = supportFragmentManager
        // show would throw IllegalStateException after state is saved, and the tag check stops a
        // second copy when the dialog is already shown.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("saveImagePermDenied") == null) {
            AlertDialogFragment.newInstance(PermissionDeniedDialogBuilder(this))
                .show(fragmentManager, "saveImagePermDenied")
        }
    }

    override fun showError() {
        // Closes the rewarded-ad progress dialog opened by showRewardedAd; the safe cast skips a
        // fragment under that tag that isn't a DialogFragment.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("loadRewardedVideo")
        if (null != fragment) {
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    override fun showLoading() {
        val fragmentManager: FragmentManager? = supportFragmentManager
        // `!= true` treats a null FragmentManager the same as one whose state isn't saved.
        if (fragmentManager?.isStateSaved != true) {
            if (fragmentManager?.findFragmentByTag("prepareImageProgress") == null) {
                ProgressDialogFragment.newInstance(
                    message = getText(R.string.process_image_progress_message),
                    cancelable = false
                )
                    // shown at once, so a fast failure's hideLoading finds it and closes it
                    .showNow(supportFragmentManager, "prepareImageProgress")
            }
        }
    }

    override fun hideLoading() {
        // dismissAllowingStateLoss also works after onSaveInstanceState, where a plain dismiss
        // would throw.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("prepareImageProgress")
        if (null != fragment) {
            (fragment as DialogFragment).dismissAllowingStateLoss()
        }
    }

    override fun showImage(image: Any) {
        // The model is whatever the presenter passes, such as a Uri or a Bitmap, and Glide
        // resolves the loader from its type.
        Glide.with(this)
            .load(image)
            .listener(WatermarkImageLoadListener())
            .into(findViewById<ImageView>(R.id.imageView))
    }

    override fun showAds() {
        // A second call while a banner exists does nothing, so the controller is never registered
        // twice.
        if (bannerController != null) return
        bannerController = BannerController(findViewById<FrameLayout>(R.id.adBannerContainerView))
        lifecycle.addObserver(bannerController!!)
    }

    /**
     * Without a controller only the field is reset; with one, it stops observing, is destroyed,
     * and the banner container is set to GONE.
     */
    override fun hideAds() {
        if (bannerController != null) {
            lifecycle.removeObserver(bannerController!!)
            bannerController!!.destroy()
            val adBannerContainerView = findViewById<FrameLayout>(R.id.adBannerContainerView)
            adBannerContainerView.visibility = View.GONE
        }
        bannerController = null
    }

    override fun showPremium() {
        val fragmentManager: FragmentManager? = supportFragmentManager
        if (fragmentManager?.isStateSaved != true) {
            if (fragmentManager?.findFragmentByTag("submitRemoveWatermark") == null) {
                AlertDialogFragment.newInstance(RemoveWatermarkDialogBuilder(this))
                    .show(supportFragmentManager, "submitRemoveWatermark")
            }
        }
    }

    /**
     * Gives the watermark's offset from the image view's top-left in pixels, truncated: watermark
     * x 420 and image x 20 give 400.
     */
    override fun getImageSize(): Pair<Int, Int> {
        val maskIconParams: ImageView = findViewById(R.id.watermarkView)
        val imageParams: ImageView = findViewById(R.id.imageView)
        return Pair(
            (maskIconParams.x - imageParams.x).toInt(),
            (maskIconParams.y - imageParams.y).toInt()
        )
    }

    /**
     * Gives the image view's content area inside its padding: width 1080 with 16 padding on each
     * side gives 1048.
     */
    override fun getScreenSize(): Pair<Int, Int> {
        val imageParams: ImageView? = findViewById(R.id.imageView)
        return Pair(imageParams!!.width - imageParams.paddingLeft - imageParams.paddingRight,
            imageParams.height - imageParams.paddingTop - imageParams.paddingBottom)
    }

    /**
     * Records whether the shown image has a watermark and resizes the image view to the bitmap's
     * fitted size.
     */
    private inner class WatermarkImageLoadListener() : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
        ): Boolean {
            // A failed load clears the watermark flag; returning false keeps Glide's own failure
            // handling, such as an error drawable.
            presenter.clearWatermarkAdded()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // On a fresh start a loaded image means the watermark is added; after recreation the
            // restored flag is kept as it was.
            if (!restored) presenter.setWatermarkAdded()
            (resource as? BitmapDrawable)?.bitmap?.let { bitmap ->
                val lp: RelativeLayout.LayoutParams = findViewById<ImageView>(R.id.imageView)
                    .layoutParams as RelativeLayout.LayoutParams
                //set height of the image
                val scale: Double = findViewById<ImageView>(R.id.imageView).width.toDouble() /
                        bitmap.width.toDouble()
                // Scale by both axes and take the smaller one, so the whole bitmap fits: view
                // 1000x800 and bitmap 2000x1000 give 0.5 and 0.8, so 0.5 and a 1000x500 view.
                val scale2: Double = findViewById<ImageView>(R.id.imageView).height.toDouble() /
                        bitmap.height.toDouble()
                val accurateScale: Double = minOf(scale, scale2)
                lp.width = (bitmap.width * accurateScale).toInt()
                lp.height = (bitmap.height * accurateScale).toInt()

                findViewById<ImageView>(R.id.imageView).layoutParams = lp
            }

            // Returning false lets Glide set the drawable on the ImageView as usual; drawables
            // that aren't a BitmapDrawable keep the view's size unchanged.
            return false
        }
    }

    override fun showRewardedAd() {
        val fragmentManager: FragmentManager? = supportFragmentManager
        if (fragmentManager?.isStateSaved != true) {
            if (fragmentManager?.findFragmentByTag("loadRewardedVideo") == null) {
                // This indeterminate dialog stays until showError finds it by the tag
                // "loadRewardedVideo" and dismisses it.
                IndeterminateProgressDialogFragment()
                    .show(supportFragmentManager, "loadRewardedVideo")
            }
        }
    }

    /**
     * Dialog fragments recreated after a configuration change come back without listeners, so they
     * are set again here by tag; other tags are left as they are.
     */
    override fun onAttachFragment(fragment: Fragment?) {
        fragment?.tag?.let { tag ->
            when (tag) {
                "saveImagePermDenied" -> (fragment as? AlertDialogFragment)?.apply {
                    listener = PresenterDialogListener(presenter)
                }

                "submitRemoveWatermark" -> (fragment as? AlertDialogFragment)?.apply {
                    listener = this@ShareImageActivity
                }

            }
        }
    }

    override fun onButtonClick(which: Int) {
        // Other buttons, such as neutral, are ignored.
        when(which) {
            DialogInterface.BUTTON_POSITIVE -> presenter.showRewardedVideo()
            DialogInterface.BUTTON_NEGATIVE -> presenter.onRewardedCancelled()
        }
    }

    /**
     * Holds only the presenter, so the permission dialog can start a new storage permission
     * request without a reference to the activity.
     */
    private class PresenterDialogListener(private val presenter: ShareImagePresenter) :
        AlertDialogFragment.Listener {
        override fun onButtonClick(which: Int) {
            // Only the positive button acts; negative and neutral just close the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.requestStoragePermission()
            }
        }

        override fun onDismissed(fragment: AlertDialogFragment) {}
        override fun onDetached(fragment: AlertDialogFragment) {}
    }

    override fun onBackPressed() {
        // The superclass runs first and may finish the activity before the presenter hears about
        // the back press.
        super.onBackPressed()
        presenter.onBackPressed()
    }

    override fun onDismissed(fragment: AlertDialogFragment) {
        // Only the remove-watermark dialog has this activity as its listener, so only its
        // dismissal reaches this method.
        presenter.trackResume()
    }

    override fun onDetached(fragment: AlertDialogFragment) {
        presenter.onFinishing()
    }

    companion object {
        /**
         * A null URI still builds an intent, but onCreate then throws in checkNotNull.
         */
        fun createIntent(context: Context, imageUri: Uri?): Intent {
            return Intent(context, ShareImageActivity::class.java)
                .setData(imageUri)
        }
    }

    override fun closeScreen() {
        finish()
    }

    /** The storage permission was granted: the image is saved. */
    fun onStoragePermissionGranted() {
        saveImage()
    }

    fun onStoragePermissionDenied() {
        // Goes through onPermissionDenied, so the event is logged before the denial dialog
        // appears.
        onPermissionDenied()
    }

    /**
     * Gives callers outside the class access to the private visibility method with the same
     * argument.
     */
    internal fun updateRemoveWatermarkButton(isVisible: Boolean) = updateWatermarkVisibility(isVisible)

    private fun updateWatermarkVisibility(isVisible: Boolean) {
        // Taps are disabled first in both branches, so the button can't be pressed again while the
        // views fade out or hide.
        findViewById<ImageButton>(R.id.removeWatermarkView).isClickable = false

        if (isVisible) {
            fadeOutView(findViewById(R.id.watermarkView))
            fadeOutView(findViewById(R.id.removeWatermarkView))
        } else {
            findViewById<ImageView>(R.id.watermarkView).visibility = View.GONE
            findViewById<ImageButton>(R.id.removeWatermarkView).visibility = View.GONE
        }
    }

    private fun fadeOutView(view: View) {
        // The fade length is taken from the platform resource config_mediumAnimTime.
        val shortAnimTime: Long = view.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

        view.animate()
            .setDuration(shortAnimTime)
            .alpha(0f)
            .setListener(ViewFadeOutListener(view))
    }

    private class ViewFadeOutListener(private val view: View) : AnimatorListenerAdapter() {
        /**
         * GONE after the fade, so the faded view no longer takes layout space or touches.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
