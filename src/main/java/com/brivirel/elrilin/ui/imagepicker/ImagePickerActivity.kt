/*
 * Hosts the image picker. On creation it injects itself from a lazily built Dagger component, lets
 * the presenter and view model restore from the saved bundle, and then mirrors the view model's
 * LiveData in the toolbar title and in the storage-permission views. The permission flow runs from
 * requestStoragePermission with request code 1 to onRequestPermissionsResult. That method stores a
 * PermissionResult in the view model, whose observer drives updatePermissionState. The companion
 * forward functions give other classes a way into the private toolbar, permission-state and
 * permission-request methods. The ad banner is built lazily by showAds and torn down by hideAds.
 */
package com.brivirel.elrilin.ui.imagepicker

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import app.application.ViewIds
import app.imagepicker.AlbumChangedObserver
import app.imagepicker.ConsumerDelegate
import app.imagepicker.ExternalStorageInflateListener
import app.imagepicker.GrantClickListener
import app.imagepicker.ImagePickerComponent
import app.imagepicker.ImagePickerFactoryLambda
import app.di.DaggerAppComponent
import app.imagepicker.PermissionStateObserver
import app.imagepicker.PermissionsInflateListener
import app.imagepicker.RetryClickListener
import app.imagepicker.ViewRevealAnimator
import com.brivirel.elrilin.ads.BannerController
import com.brivirel.elrilin.arch.CiceroneNavigationController
import app.image2.ImageAlbum
import app.navigation.AppRouter
import app.data.cursor.PermissionResult
import com.brivirel.elrilin.tracking.events.EventTracker
import com.brivirel.write.on.photo.R
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE

class ImagePickerActivity :
    AppCompatActivity(),
    ImagePickerComponent
{
    companion object
    {
        private val storagePermissions = arrayOf(READ_EXTERNAL_STORAGE)

        fun forwardToolbarState(activity: ImagePickerActivity, state: ImageAlbum?) = activity.updateToolbar(state)

        fun forwardPermissionState(activity: ImagePickerActivity, result: PermissionResult?) =
            activity.updatePermissionState(result)

        fun forwardRequestPermission(activity: ImagePickerActivity, view: View) =
            activity.requestStoragePermission(view)
    }


    private var bannerController: BannerController? = null

    // Built on first read without synchronization (NONE), so it must stay on the main thread. The
    // inject call in onCreate is its first use.
    val activityComponent: DaggerAppComponent.ImagePickerComponent by lazy(NONE, ImagePickerFactoryLambda(this))
    // These lateinit fields are filled by inject in onCreate; reading them earlier throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var viewModel: ImagePickerViewModel
    @Inject lateinit var presenter: ImagePickerPresenter
    @Inject lateinit var router: AppRouter
    // Stays null until onCreateOptionsMenu runs, so an earlier setPremium call has no effect.
    private var menuItem: MenuItem? = null

    // Both getters search the hierarchy on every read. They return null while no view with that id
    // exists, for example before the matching ViewStub has inflated, which is why callers use ?.
    private val permDeniedView get() = findViewById<View>(R.id.permDeniedView)
    private val permExplanationView get() = findViewById<View>(R.id.permExplanationView)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.Base_Theme_ElriLin)
        setContentView(R.layout.activity_image_picker)

        // Member injection also calls the @Inject methods below, which attach navigation, may open
        // the albums screen and register the presenter as a lifecycle observer.
        activityComponent.inject(this)

        presenter.restoreState(savedInstanceState)
        // The coroutine is launched only on a fresh start, so recreating the activity does not
        // launch it a second time.
        if (savedInstanceState == null) {
            presenter.launchCoroutine()
        }


        // The toolbar must be installed before updateToolbar runs below, because updateToolbar
        // does nothing when supportActionBar is null.
        setSupportActionBar(findViewById(ViewIds.toolbarView))

        val pm = packageManager
        val cameraAvailable = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        val extStorageAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val photoPickerIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera button is shown only if all three hold: the device has a camera, external
        // storage is mounted, and some app resolves ACTION_IMAGE_CAPTURE. Otherwise it is GONE.
        if (cameraAvailable
            && extStorageAvailable
            && photoPickerIntent.resolveActivity(packageManager) != null
        ) {
            findViewById<FloatingActionButton>(ViewIds.takePhotoView).apply {
                setOnClickListener(RetryClickListener(this@ImagePickerActivity))
                // isLowRamDevice needs API 19. Below that, or on low-RAM devices, no reveal
                // animation is added and the button simply becomes visible.
                if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                    val activityManager =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                    if (!activityManager.isLowRamDevice)
                        viewTreeObserver
                            .addOnPreDrawListener(ViewRevealAnimator(this))
                }
                visibility = View.VISIBLE
            }
        } else {
            val takePhotoFab = findViewById<FloatingActionButton>(ViewIds.takePhotoView)
            takePhotoFab.visibility = View.GONE
        }


        val openImageView = findViewById<FloatingActionButton>(ViewIds.openImageView)
        openImageView.setOnClickListener(GrantClickListener(this))
        setupOpenButtonAnimation()

        viewModel.apply {
            restoreState(savedInstanceState)

            // With no album loaded yet, the toolbar starts with the default title and no up arrow.
            if (imagesData.value == null) updateToolbar(null)
            imagesData.observe(this@ImagePickerActivity, ConsumerDelegate(AlbumChangedObserver(this@ImagePickerActivity)))
            permissionState.observe(this@ImagePickerActivity, ConsumerDelegate(PermissionStateObserver(this@ImagePickerActivity)))
        }

        // The permission views live in stubs and are created on first use. These listeners run
        // when each stub inflates.
        findViewById<ViewStub>(ViewIds.permDeniedStubView).setOnInflateListener(PermissionsInflateListener(this))
        findViewById<ViewStub>(ViewIds.permExplanationStubView).setOnInflateListener(
            ExternalStorageInflateListener(
                this
            )
        )
    }

    override fun onResume()
    {
        // Logged on every resume, including resumes where no permission request was started.
        EventTracker.tracker.logEvent("ImagePicker.permission")
        super.onResume()
        // Reset each time the activity comes back to the foreground; hasSelection reads this flag.
        viewModel.isSystemUiOpen = false
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
        presenter.saveState(outState)
    }

    // Back is left entirely to the presenter; super is not called here, so the default finish does
    // not happen from this method.
    override fun onBackPressed()
    {
        presenter.onBackPressed()
    }

    override fun onRestart()
    {
        super.onRestart()
        presenter.onRestart()
    }

    private fun hasSelection() = viewModel.isSystemUiOpen


    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.help, menu)
        menuInflater.inflate(R.menu.activity_image_picker, menu)
        // the premium status may have come before the menu: the item starts from the stored flag
        menuItem = menu?.findItem(R.id.menu_purchase)?.apply { isVisible = !a.a.b.AppHelpers.g(this@ImagePickerActivity) }
        return true
    }

    // The up arrow goes to the album list rather than finishing the activity. Unknown items fall
    // through to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        var consumed = true
        when (item.itemId) {
            android.R.id.home   -> presenter.openAlbums()
            R.id.menu_help      -> presenter.openHelp()
            R.id.menu_purchase  -> presenter.purchase(this)
            else                -> consumed = super.onOptionsItemSelected(item)
        }
        return consumed
    }

    override fun setPremium(isPremium: Boolean)
    {
        // Only an existing menu item changes; the value is not stored for a menu created later.
        menuItem?.let { it.isVisible = isPremium }
    }

    override fun showAds()
    {
        // Builds the banner at most once; repeat calls while a controller exists do nothing.
        if (bannerController == null) findViewById<FrameLayout>(ViewIds.adBannerContainerView).let {
            val controller = BannerController(it)
            lifecycle.addObserver(controller)
            bannerController = controller
        }
    }

    override fun hideAds()
    {
        // The observer is removed before destroy so later lifecycle events no longer reach it. The
        // field is cleared so a later showAds can build a fresh controller.
        bannerController?.run {
            lifecycle.removeObserver(this)
            destroy()
            findViewById<FrameLayout>(ViewIds.adBannerContainerView).apply {
                visibility = View.GONE
            }
        }
        bannerController = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // The presenter gets the result first and super only sees it if the presenter does not
        // handle it. The router gets every result either way.
        val handled = presenter.onActivityResult(requestCode, resultCode, data)
        if (!handled) super.onActivityResult(requestCode, resultCode, data)

        router.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupOpenButtonAnimation()
    {
        val openImageView = findViewById<FloatingActionButton>(ViewIds.openImageView)
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            val activityManager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            if (!activityManager.isLowRamDevice)
                openImageView.viewTreeObserver
                    .addOnPreDrawListener(ViewRevealAnimator(openImageView))
        }
    }

    private fun requestStoragePermission(view: View)
    {
        val activity = view.context as Activity
        EventTracker.tracker.startEvent("ImagePicker.permission")
        // Request code 1 is what onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(activity, storagePermissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes leave the permission state unchanged but still reach the presenter
        // below.
        if (requestCode == 1) {
            EventTracker.tracker.logEvent("ImagePicker.permission")
            // all() is true for an empty array, so an empty grantResults also leads to GRANTED.
            if (
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                viewModel.setPermissionState(PermissionResult.GRANTED)
            } else {
                // Rationale true means the user refused but may still be asked, so the explanation
                // view is shown (DENIED). False after a refusal leads to DENIED_BY_USER and the
                // denied view.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE))
                    viewModel.setPermissionState(PermissionResult.DENIED)
                else
                    viewModel.setPermissionState(PermissionResult.DENIED_BY_USER)

            }
        }

        presenter.onRequestPermissionsResult(permissions, grantResults)
    }

    @Inject
    fun attachNavigation(navController: CiceroneNavigationController, navigator: Navigator) {
        navController.setCurrentNavigator(navigator)
        lifecycle.addObserver(navController)
    }

    // After recreation the fragment manager has restored a fragment in R.id.content. The root
    // screen is therefore set only when the container is empty, as on a fresh start.
    @Inject
    fun showAlbumsIfEmpty(router: Router) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            router.newRootScreen("imagePicker.albums")
        }
    }

    @Inject
    fun attachPresenter(presenter: ImagePickerPresenter) {
        lifecycle.addObserver(presenter)
    }

    private fun updateToolbar(file: ImageAlbum?) {
        val toolbar = supportActionBar
        if (toolbar != null) {
            // When an album is set, the up arrow appears, and pressing it reaches
            // presenter.openAlbums through onOptionsItemSelected.
            if (file != null) {
                toolbar.title = file.albumName
                toolbar.setDisplayHomeAsUpEnabled(true)
            } else {
                toolbar.title = getText(R.string.title_activity_image_picker)
                toolbar.setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    private fun updatePermissionState(result: PermissionResult?)
    {
        // A null state hides both permission views and leaves the open button unchanged.
        if (null == result) {
            permDeniedView?.visibility = View.GONE
            permExplanationView?.visibility = View.GONE
        } else {
            when (result) {

                PermissionResult.DENIED_BY_USER -> {
                    // If the view is missing, its stub is inflated, which shows it. The open
                    // button becomes INVISIBLE so it keeps its space in the layout.
                    permDeniedView?.run { visibility = View.VISIBLE }
                        ?: run { findViewById<ViewStub>(ViewIds.permDeniedStubView).inflate() }
                    permExplanationView?.visibility = View.GONE
                    findViewById<FloatingActionButton>(ViewIds.openImageView).visibility = View.INVISIBLE
                }

                PermissionResult.DENIED -> {
                    permExplanationView?.run { visibility = View.VISIBLE }
                        ?: run { findViewById<ViewStub>(ViewIds.permExplanationStubView).inflate() }
                    permDeniedView?.visibility = View.GONE
                    findViewById<FloatingActionButton>(ViewIds.openImageView).visibility = View.INVISIBLE
                }

                PermissionResult.GRANTED -> {
                    // The reveal animation is attached again so the button animates in once
                    // permission is granted.
                    findViewById<FloatingActionButton>(ViewIds.openImageView).apply {
                        visibility = View.VISIBLE
                        setupOpenButtonAnimation()
                    }
                    permDeniedView?.visibility = View.GONE
                    permExplanationView?.visibility = View.GONE
                }

                else ->
                {}
            }
        }
    }

}
