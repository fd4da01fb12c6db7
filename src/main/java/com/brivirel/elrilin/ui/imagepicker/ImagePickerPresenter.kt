/*
 * Lets the user choose an image from the in-app albums, the system picker or the camera, copies it
 * into a new temp file and opens the cropper with that file. The constructor subscribes to the
 * view model's LiveData and registers result listeners for the system picker and the camera. On
 * resume, several callbacks stop the usage stopwatches, handle a pending camera file and recompute
 * the storage permission, which is pushed back into the view model. photoFile is shared by
 * takePhoto, the saved-state bundle, the resume check and the camera result handler. Ads,
 * purchases and rewarded video are handled by delegation.
 */
package com.brivirel.elrilin.ui.imagepicker

import a.a.b.AppHelpers
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v4.app.ActivityCompat
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.brivirel.androidcommon.utils.Stopwatch
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate
import app.analytics.events.GalleryVsCameraEvent
import app.analytics.events.GalleryVsCameraEvent.SelectSource
import app.analytics.events.PermissionsInUseEvent
import app.navigation.AppRouter
import app.navigation.ActivityResult
import app.prefs2.ImagePicker
import app.prefs2.ImagePickerPrefs
import app.image2.Image
import app.image2.ImageAlbum
import app.data.cursor.PermissionResult
import app.settings2.DataException
import com.brivirel.elrilin.ui.AdBannerPresenter
import com.brivirel.write.on.photo.R
import app.imagepicker.CameraUsageEvent
import app.imagepicker.DeleteUnusedTempImagesCoroutine
import app.imagepicker.ImagePickerStateObserver
import app.imagepicker.AlbumChangedPresenterRef
import app.imagepicker.ImagePickerUsageEvent
import app.imagepicker.ImageSelectedPresenterRef
import app.imagepicker.PermissionStateAdHandler
import app.imagepicker.PurchaseFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import ru.terrakok.cicerone.result.ResultListener

class ImagePickerPresenter constructor(
    val context: Context,
    private val activity: LifecycleOwner,
    private val viewModel: ImagePickerViewModel,
    private val navigator: AppRouter,
    private var permissionChecker: ImagePicker,
    private val adBannerDelegate: AdBannerPresenter,
    private val premiumDelegate: PurchaseFlow,
    private val rewardedVideoDelegate: RewardedVideoDelegate
) : LifecycleObserver, AdBannerPresenter by adBannerDelegate,
    PurchaseFlow by premiumDelegate,
    RewardedVideoDelegate by rewardedVideoDelegate {

    /**
     * The IO dispatcher keeps temp-image cleanup off the main thread. cancelTasks cancels this
     * scope on ON_DESTROY, so anything launched after that never runs.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * These time how long the camera or system picker stays open: each is started when that UI
     * opens and stopped on the next resume. Only the camera stopwatch is saved in the bundle,
     * which is why it is a var.
     */
    private var cameraOpenStopwatch = Stopwatch()
    private var pickImageStopwatch = Stopwatch()

    /**
     * A non-null value means a capture is pending: takePhoto refuses to start another one until
     * this is cleared.
     */
    private var photoFile: File? = null

    /**
     * Snapshot of the view model's value, refreshed on every resume by updatePermissionInitState.
     */
    var permissionState: PermissionResult? = viewModel.permissionState.value

    init {
        // The observers are bound to the activity's lifecycle, so LiveData delivers updates to
        // them only while it is started or resumed.
        viewModel.imagesData.observe(activity, ImagePickerStateObserver(AlbumChangedPresenterRef(this)))
        viewModel.navigationData.observe(activity,
            ImagePickerStateObserver(ImageSelectedPresenterRef(this)))
        viewModel.permissionState.observe(activity,
            ImagePickerStateObserver(PermissionStateAdHandler(this)))
        // keys are the request codes used for the system picker (2) and the camera (1)
        navigator.setResultListener(2, SystemPickerResultHandler())
        navigator.setResultListener(1, CameraResultHandler())
    }

    fun onImagesPicked(album: ImageAlbum?) {
        album?.let { navigator.navigateTo("imagePicker.images", it.id) }
    }

    fun onImagePicked(image: Image?) {
        // A null image or a null uri returns before any analytics event is posted. copyUriToFile
        // handles FileNotFoundException itself, so only other IOExceptions reach this catch.
        val imageUri = image?.uri ?: return
        EventBus.getDefault().post(GalleryVsCameraEvent(SelectSource.GALLERY))
        try {
            copyUriToFile(imageUri)
        } catch (e: IOException) {
            navigator.showSystemMessage(context.getString(R.string.error_copy_ext_image))
        }
    }

    /**
     * photoFile is written only when it is set, which is why restoreState checks containsKey. The
     * stopwatch is always written.
     */
    fun saveState(outState: Bundle) {
        photoFile?.let {
            outState.putString(KEY_PHOTO_FILE, it.absolutePath)
        }
        outState.putParcelable(KEY_CAMERA_OPEN_STOPWATCH, cameraOpenStopwatch)
    }

    fun restoreState(savedState: Bundle?) {
        savedState?.let {
            if (it.containsKey(KEY_PHOTO_FILE)) {
                photoFile = File(it.getString(KEY_PHOTO_FILE))
            }
            // Expects any non-null bundle to come from saveState, which always writes this key.
            cameraOpenStopwatch = it.getParcelable(KEY_CAMERA_OPEN_STOPWATCH)!!
        }
    }

    fun launchCoroutine() {
        coroutineScope.launch {
            DeleteUnusedTempImagesCoroutine(this@ImagePickerPresenter).invoke()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelTasks() {
        coroutineScope.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkTakePhoto() {
        if (cameraOpenStopwatch.isRunning) {
            EventBus.getDefault().post(CameraUsageEvent(cameraOpenStopwatch.stop()))
        }
        photoFile?.let {
            if (it.length() > 0L) {
                onPhotoTaken(it)
            }
        }
        photoFile = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkPickingImage() {
        if (pickImageStopwatch.isRunning) {
            EventBus.getDefault().post(ImagePickerUsageEvent(pickImageStopwatch.stop()))
        }
    }

    fun openAlbums() {
        navigator.newRootScreen("imagePicker.albums")
    }

    /**
     * Request code 2 routes the result to SystemPickerResultHandler.
     */
    fun pickImage() {
        viewModel.isSystemUiOpen = true
        pickImageStopwatch.start()
        navigator.showScreen("pickImage", 2, null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updatePermissionInitState() {
        permissionState = viewModel.permissionState.value
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updatePermissionState() {
        val permissionState = when {
            AppHelpers.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) -> PermissionResult.GRANTED
            (permissionChecker as ImagePickerPrefs).isWritePermissionDeclined -> if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) PermissionResult.DENIED else PermissionResult.DENIED_BY_USER
            else -> PermissionResult.DENIED
        }
        viewModel.setPermissionState(permissionState)
    }

    /**
     * A capture is only one at a time: the early return blocks a second one while photoFile is
     * set.
     */
    fun takePhoto() {
        if (photoFile != null) {
            return
        }
        try {
            photoFile = AppHelpers.newPhotoFile(context, -1L)
            // The stopwatch starts only after navigation succeeds, so a failed launch posts no
            // camera timing.
            navigator.showScreen("takePhoto", 1, photoFile)
            viewModel.isSystemUiOpen = true
            cameraOpenStopwatch.start()
        } catch (e: DataException) {
            navigator.showSystemMessage(context.getString(R.string.error_no_disk_space))
            photoFile?.let {
                if (it.exists()) {
                    it.delete()
                }
                photoFile = null
            }
        } catch (e: Exception) {
            navigator.showSystemMessage(context.getString(R.string.error_take_photo))
            photoFile?.let {
                if (it.exists()) {
                    it.delete()
                }
                photoFile = null
            }
        }
    }

    @Throws(IOException::class)
    fun copyUriToFile(uri: Uri) {
        try {
            val destination = AppHelpers.newTempImageFile(context, -1L)
            val bufferSize = AppHelpers.copyBufferSize(context)
            AppHelpers.openInput(context, uri)
                .buffered(bufferSize)
                .use { input ->
                    FileOutputStream(destination).buffered(bufferSize)
                        .use { output -> input.copyTo(output) }
                }
            navigator.navigateTo("cropper", Uri.fromFile(destination))
        } catch (e: FileNotFoundException) {
            navigator.showSystemMessage(context.getString(R.string.image_not_found_error))
        } catch (e: DataException) {
            navigator.showSystemMessage(context.getString(R.string.error_no_disk_space))
        }
    }

    fun onPhotoTaken(file: File) {
        // The CAMERA event is posted whenever copyUriToFile returns, including after it has shown
        // its own error. The finally block always deletes the camera's file, because its content
        // now lives in the temp copy.
        try {
            val taken = Uri.fromFile(file)
            copyUriToFile(taken)
            EventBus.getDefault().post(GalleryVsCameraEvent(SelectSource.CAMERA))
        } catch (e: Exception) {
            navigator.showSystemMessage(context.getString(R.string.error_take_photo))
        } finally {
            file.delete()
        }
    }

    /**
     * Example: permissions [CAMERA, READ_EXTERNAL_STORAGE] with results [GRANTED, DENIED] gives
     * index 1 and a denial. The declined flag is then set to true and the event reports false. If
     * READ_EXTERNAL_STORAGE is absent, nothing is stored or posted.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        val writePermissionPosition =
            permissions.indexOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (writePermissionPosition > -1) {
            val granted = grantResults[writePermissionPosition] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                val editor = (permissionChecker as ImagePickerPrefs).preferences.edit()
                editor.putBoolean("WRITE_PERMISSION_DECLINED", false)
                editor.apply()
            } else if (grantResults[writePermissionPosition] == PackageManager.PERMISSION_DENIED) {
                val editor = (permissionChecker as ImagePickerPrefs).preferences.edit()
                editor.putBoolean("WRITE_PERMISSION_DECLINED", true)
                editor.apply()
            }
            EventBus.getDefault().post(PermissionsInUseEvent(granted))
        }
    }

    fun openHelp() {
        navigator.navigateTo("help", null)
    }

    /**
     * photoFile is cleared whatever the result code, so a cancelled capture does not block the
     * next takePhoto.
     */
    private inner class CameraResultHandler : ResultListener {
        override fun onResult(result: Any?) {
            val activityResult = result as ActivityResult
            if (activityResult.resultCode == Activity.RESULT_OK) {
                photoFile?.let { onPhotoTaken(it) }
            }
            photoFile = null
        }
    }

    /**
     * SYSTEM_PICKER is posted on every RESULT_OK, even when the result carries no uri and nothing
     * is copied.
     */
    private inner class SystemPickerResultHandler : ResultListener {

        override fun onResult(result: Any?) {
            val activityResult = result as ActivityResult
            if (activityResult.resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(GalleryVsCameraEvent(SelectSource.SYSTEM_PICKER))
                val data = activityResult.data
                data?.data?.let { uri ->
                    try {
                        copyUriToFile(uri)
                    } catch (e: IOException) {
                        navigator.showSystemMessage(context.getString(R.string.error_copy_ext_image))
                    }
                }
            }
        }
    }

    /**
     * Overrides the delegated method: it forwards the call to the rewarded-video delegate, then
     * leaves through the router.
     */
    override fun onBackPressed() {
        rewardedVideoDelegate.onBackPressed()
        navigator.exit()
    }

    fun openSystemUi() {
        viewModel.isSystemUiOpen = true
    }

    companion object {
        private const val KEY_PHOTO_FILE = "photoFile"
        private const val KEY_CAMERA_OPEN_STOPWATCH = "cameraOpenStopwatch"
    }
}
