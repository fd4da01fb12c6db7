/*
 * Holds the crop screen's logic, working on the CropView and routing results through the app
 * router. A crop request either saves a cropped copy through the view, when rotation or frame
 * differ from the whole image, or passes the source image on unchanged, copying content URIs to a
 * temp file first; both paths end by replacing the screen with the editor. A stopwatch, carried
 * across recreation by saveState and restoreState, times a crop from start to save, and
 * cropStarted blocks up-navigation once a crop has begun. Ad banner and rewarded video behaviour
 * come from the two delegates passed in.
 */
package com.brivirel.elrilin.ui.cropper

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.analytics.events.CropImageEvent
import app.analytics.events.CropUsedEvent
import app.cropper.CropErrorHandler
import app.cropper.CropUriHandler
import app.cropper.CropView
import app.cropper.UnsupportedSchemeException
import app.navigation.AppRouter
import app.settings2.DataException
import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.androidcommon.utils.Stopwatch
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate
import com.brivirel.elrilin.ui.AdBannerPresenter
import com.brivirel.write.on.photo.R
import a.a.b.AppHelpers
import org.greenrobot.eventbus.EventBus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class ImageCropperPresenter(
        val context: Context,
        val imageUri: Uri?,
        val view: CropView,
        val router: AppRouter,
        adBannerPresenter: AdBannerPresenter,
        rewardedVideoDelegate: RewardedVideoDelegate
) : LifecycleObserver, AdBannerPresenter by adBannerPresenter, RewardedVideoDelegate by rewardedVideoDelegate {

    var cropStopwatch: Stopwatch = Stopwatch()
    var cropStarted = false

    /**
     * Expects any saved bundle to come from saveState; a bundle without the stopwatch throws.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            cropStopwatch = it.getParcelable(STATE_CROP_STOPWATCH)!!
        }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(STATE_CROP_STOPWATCH, cropStopwatch)
    }


    fun copyImageToFile() {
        // A null URI makes this a no-op.
        imageUri?.let { uri ->
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    var dst: File? = null
                     uri.run {
                        // The whole image is read into memory so the temp file can be sized before
                        // writing; on failure a partly written file is deleted and the exception
                        // rethrown to startCrop.
                        val fd = context.contentResolver.openFileDescriptor(this, "r")!!
                        try {
                            val fis = FileInputStream(fd.fileDescriptor).buffered(AppHelpers.copyBufferSize(context))
                            val fisData = fis.use { it.readBytes() }
                            dst = AppHelpers.newTempImageFile(context, fisData.size.toLong())
                            BufferedOutputStream(FileOutputStream(dst)).use { it.write(fisData) }
                            Uri.fromFile(dst)
                        } catch (e: Exception) {
                            dst?.takeIf {
                                it.exists()
                            }?.delete()
                            throw e
                        }
                    }.let {
                        openEditor(it)
                    }
                }
                ContentResolver.SCHEME_FILE -> {
                    openEditor(uri)
                }
                else -> {
                    // Unsupported schemes are reported on the event bus and to the user instead of
                    // throwing.
                    EventBus.getDefault().post(UnsupportedSchemeException(uri.scheme.toString()))
                    router.showSystemMessage(context.getString(R.string.unsupported_image_reference))
                }
            }
        }
    }

    fun cropImage() {
        // Passes the modified flag to the success handler as it stood when the crop began.
        val originalImage = isCropModified()
        val rect = view.getFrameRect()
        val maxImageSize = if (rect != null) {
            // Bytes per pixel of the bitmap config used for the cropped image
            val config = Bitmap.Config.ARGB_8888
            val bytesPerPixel = when (config) {
                Bitmap.Config.RGB_565 -> 2
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ARGB_4444 -> 2
                Bitmap.Config.ALPHA_8 -> 1
                else -> if (Build.VERSION.SDK_INT >= 26) 8 else 4
            }
            // With the fixed ARGB_8888 config this is 4 bytes per pixel, so a 1000x800 frame gives
            // 3,200,000 bytes; with no frame the size is -1.
            rect.width() * rect.height() * bytesPerPixel
        } else -1

        val outputFile = AppHelpers.newTempImageFile(context, maxImageSize.toLong())

        // The view disables its controls and shows progress before the async save starts, and the
        // stopwatch runs from here until onCropSaved.
        view.resetCrop()
        cropStarted = true
        cropStopwatch.start()

        view.loadImage(outputFile, CropUriHandler(this, originalImage), CropErrorHandler(this))
    }

    fun startCrop() {
        try {
            if (isCropModified()) {
                cropImage()
            } else {
                copyImageToFile()
            }
            // Tracked only when neither branch threw.
            trackCropEvent()
        } catch (e: Exception) {
            // A DataException gets the disk-space message; any other failure gets the copy-error
            // message.
            view.showCropError()
            router.showSystemMessage(
                    if (e is DataException) context.getString(R.string.error_no_disk_space) else context.getString(R.string.error_copy_ext_image)
            )
        }
    }

    /**
     * Modified means rotated, or a crop frame that differs from the whole-image rectangle.
     */
    fun isCropModified() = view.getRotation() != 0 || view.getFrameRect() != view.getCropRect()

    fun showBackAd() {
        InterHelper.sInstance.showFullscreenAd("Ad_OnBackGallery")
    }

    fun showLoadError() {
        router.exitWithMessage(context.getString(R.string.cropper_error_load_image_msg))
    }

    fun enableControls() {
        view.setLoading(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun initImage() {
        // Runs on every start; without a URI the screen exits.
        imageUri?.let {
            view.setImageUri(it)
        } ?: router.exit()
    }

    fun onUpNavigate() {
        if (!cropStarted) {
            InterHelper.sInstance.showFullscreenAd("Ad_OnBackGallery")
            router.exit()
        }
    }

    fun trackCropEvent() {
        // Square wins over the other checks; otherwise a frame equal to the whole image counts as
        // original, anything else as custom.
        val aspect = when {
            view.isFlipped() ->
                CropUsedEvent.CropAspect.SQUARE
            view.getFrameRect() == view.getCropRect() ->
                CropUsedEvent.CropAspect.ORIGINAL
            else ->
                CropUsedEvent.CropAspect.CUSTOM
        }
        EventBus.getDefault().post(
                CropUsedEvent(
                        aspect = aspect,
                        rotate = view.getRotation() != 0
                )
        )
    }

    /**
     * Posts the elapsed time and result, then opens the editor whether or not the save succeeded.
     */
    fun onCropSaved(success: Boolean, uri: Uri) {
        cropStopwatch.stop().let {
            EventBus.getDefault().post(CropImageEvent(it, success))
        }
        openEditor(uri)
    }

    fun openEditor(uri: Uri) {
        // The editor screen receives the image URI under "data" and the modified flag under
        // "imageChanged".
        Bundle(2).apply {
            putParcelable("data", uri)
            putBoolean("imageChanged", isCropModified())
        }.let {
            router.replaceScreen("editor", it)
        }
    }

    companion object {
        private const val STATE_CROP_STOPWATCH = "cropStopwatch"
    }
}
