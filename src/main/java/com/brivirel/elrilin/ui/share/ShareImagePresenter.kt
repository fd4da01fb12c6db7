package com.brivirel.elrilin.ui.share

import android.support.v7.app.AppCompatActivity
import android.Manifest
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.FileProvider
import com.brivirel.androidcommon.utils.Stopwatch
import a.a.b.AppHelpers
import android.content.res.Configuration
import app.ads.optimizer.AdsOptimizer
import app.analytics.events.TapOnWatermarkEvent
import app.analytics.events.TapOnWatermarkEvent.WatermarkAnswer
import app.elrilin.share.ShareImageView
import app.elrilin.share.WatermarkRemovalObserver
import app.elrilin.share.shareImage
import app.elrilin.share.shareImageUri
import app.elrilin.share.saveImage as saveImageToGallery
import app.navigation.AppRouter
import app.prefs2.PremiumAware
import app.prefs2.PremiumManager
import app.prefs2.SharingTimeEvent
import app.settings2.ContentException
import app.settings2.DataException
import app.startup.rewarded.RewardedVideoManager
import com.brivirel.elrilin.ads.interhelper.InterHelperLock
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate
import com.brivirel.elrilin.ads.rewarded.RewardedVideoException
import com.brivirel.elrilin.ui.AdBannerPresenter
import com.brivirel.elrilin.utils.save
import app.watermark.WatermarkTransformation
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Presenter of the share image screen.
 */
class ShareImagePresenter(
    val context: AppCompatActivity,
    private val command: AppRouter,
    val view: ShareImageView,
    internal val viewModel: ShareImageViewModel,
    private val adBannerPresenter: AdBannerPresenter,
    private val premiumStatus: PremiumAware,
    private val rewardedVideoDelegate: RewardedVideoDelegate
) : LifecycleObserver, AdBannerPresenter by adBannerPresenter,
    RewardedVideoDelegate by rewardedVideoDelegate {
    private var subscription: Disposable? = null

    /**
     * flag indicating whether the next resume should be ignored.
     * It is true if the rewarded video is being shown or cancelled
     */
    private var ignoreResume = false

    /**
     * Stopwatch to measure ShareScreen session
     */
    private var stopwatch = Stopwatch()

    /**
     * Main dispatcher so that showErrorMessage runs on the main thread; file work is moved to IO
     * with withContext.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val rewardedListener = RewardedVideoListener(viewModel)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelTasks() {
        // Cancels pending save and uri jobs. Thanks to SupervisorJob, one failed job did not
        // cancel its siblings before this.
        scope.cancel()
    }

    /**
     * Check if we can start saving image on resume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkPermissionsToSaveImages() {
        // The flag is cleared before the permission check, so a denied permission does not retry
        // on every later resume.
        if (viewModel.isWaitingPermission()) {
            viewModel.setWaitingPermission(false)
            if (AppHelpers.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveImage()
            }
        }
    }

    /**
     * Resets the submitting state of watermark removal unless the activity is being recreated.
     */
    fun onFinishing() {
        // During a configuration change the submitting flag keeps its value for the recreated
        // activity.
        if (!context.isChangingConfigurations) viewModel.setSubmittingRemoveWatermark(false)
    }

    /**
     * Sends the OTHER answer event unless the resume follows a rewarded video.
     */
    fun trackResume() {
        // One resume is skipped per rewarded show or cancel. The flag is consumed here, so the
        // next ordinary resume reports OTHER again.
        if (ignoreResume) {
            ignoreResume = false
        } else {
            EventBus.getDefault().post(TapOnWatermarkEvent(WatermarkAnswer.OTHER))
        }
    }

    /**
     * Shows a rewarded video, loading it first with a 3 second timeout if none is ready.
     */
    fun showRewardedVideo() {
        // Set before the ad appears so that the resume after the video is not reported as an OTHER
        // answer.
        ignoreResume = true
        InterHelperLock.lock(TAG_REWARDED)
        // The remote config key takes precedence; the tablet and phone ids apply only when it is
        // null.
        val adUnitId = AdsOptimizer.instance?.rewardedConfig()?.key
            ?: if (context.resources.configuration.smallestScreenWidthDp >= 600) {
                "YOUR_TABLET_REWARDED_AD_UNIT_ID"
            } else {
                "YOUR_PHONE_REWARDED_AD_UNIT_ID"
            }

        if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
            MoPubRewardedVideos.showRewardedVideo(adUnitId)
        } else {
            view.showRewardedAd()
            var loadListener: RewardedLoadListener? = null
            // With no video ready, a one-shot listener is registered and the show waits for its
            // first load success. After 3000 ms without one the Single fails with a timeout.
            subscription = Single
                .create<String> { emitter ->
                    val listener = RewardedLoadListener(emitter)
                    loadListener = listener
                    RewardedVideoManager.addListener(listener)
                    MoPubRewardedVideos.loadRewardedVideo(adUnitId)
                }
                .timeout(3000, TimeUnit.MILLISECONDS)
                .doFinally {
                    // doFinally runs on success, error, timeout and dispose, so the temporary
                    // listener never stays in the shared list.
                    loadListener?.let { RewardedVideoManager.compositeListener.listeners.remove(it) }
                    // Cleared so that resetRewardedVideo has nothing left to dispose once the load
                    // has finished.
                    subscription = null
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // the wait is over: its dialog goes before the video
                        view.showError()
                        MoPubRewardedVideos.showRewardedVideo(it)
                    },
                    {
                        view.showError()
                        InterHelperLock.release(TAG_REWARDED)
                        showErrorMessage(it)
                    }
                )
        }
        // Sent on both paths right away, even if the load later fails or times out.
        EventBus.getDefault().post(TapOnWatermarkEvent(WatermarkAnswer.YES))
    }

    /**
     * Up: leaves the share screen.
     */
    fun showProgress() {
        command.exit()
    }

    /**
     * Share: the image, with the watermark if it is added, goes to the system chooser.
     */
    fun shareImage() {
        scope.launch { shareImage(this@ShareImagePresenter) }
    }

    /** The uri handed to the chooser: a FileProvider uri of the image. */
    fun saveImageForShare(): Uri = shareImageUri()

    /** Hands the image to the system chooser. */
    fun share(imageUri: Uri) {
        command.navigateTo("shareImage", imageUri)
    }

    fun handleError(e: Exception) {
        view.hideLoading()
        showErrorMessage(e)
    }

    internal fun watermarkImageOf(imageFile: File, outputFile: File) = applyWatermark(imageFile, outputFile)

    /**
     * Passes the image file to the watermark controller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImage() {
        stopwatch.start()
        view.showImage(viewModel.getImageFile())
    }

    /**
     * Registers the rewarded video listener and observes the submitting state of watermark removal.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRewardedVideo() {
        RewardedVideoManager.addListener(rewardedListener)
        // A submitted removal asks the user to watch a rewarded video.
        viewModel.getSubmittingRemoveWatermark().observe(context, Observer<Boolean> { if (it == true) view.showPremium() })
        // and the removal is timed from the ask to its answer
        viewModel.getSubmittingRemoveWatermark().observe(context, WatermarkRemovalObserver)
    }

    /**
     * Opens the app permissions screen and waits for the storage permission.
     */
    fun requestStoragePermission() {
        viewModel.setWaitingPermission(true)
        command.navigateTo("app_permissions", null)
    }

    /**
     * Opens the help screen.
     */
    fun openHelp() {
        command.navigateTo("help", null)
    }

    /**
     * Saves the image to the gallery in the background.
     */
    fun saveImage() {
        scope.launch { saveImageToGallery() }
    }

    /**
     * Prepares the image uri in the background.
     */
    fun removeWatermark() {
        scope.launch {
            try {
                withContext(Dispatchers.IO) { createProviderUri() }
            } catch (e: Exception) {
                showErrorMessage(e)
            }
        }
    }

    /**
     * Copies the image, with the watermark if it is added, to a temporary file and returns its file uri.
     */
    fun createTempUri(): Uri {
        // Declared outside the try so a partly written temp file is deleted before the exception
        // is rethrown.
        var tempFile: File? = null
        try {
            // Passes the source length; for a 2 MB image generateTempFile receives 2097152.
            tempFile = AppHelpers.newTempImageFile(context, viewModel.getImageFile().length())
            if (viewModel.getWatermarkAdded().value == true) {
                applyWatermark(viewModel.getImageFile(), tempFile)
            } else {
                viewModel.getImageFile().copyTo(tempFile, overwrite = true)
            }
        } catch (e: Exception) {
            tempFile?.delete()
            throw e
        }
        return Uri.fromFile(tempFile)
    }

    /**
     * Returns a [FileProvider] uri of the image, watermarked in a separate file if the watermark is added.
     */
    fun createProviderUri(): Uri {
        var file: File? = null
        return try {
            file = if (viewModel.getWatermarkAdded().value == true) {
                val tempFile = AppHelpers.newPhotoFile(context, viewModel.getImageFile().length())
                applyWatermark(viewModel.getImageFile(), tempFile)
                tempFile
            } else {
                viewModel.getImageFile()
            }
            // The authority must match a FileProvider declared for this app, otherwise
            // getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(
                context,
                "com.brivirel.write.on.photo.imageprovider",
                file
            )
        } catch (e: Exception) {
            if (file != viewModel.getImageFile()) file?.delete()
            throw e
        }
    }

    /**
     * Clears the watermark for premium users, otherwise starts removing an added watermark
     */
    fun checkWatermarkState() {
        // Premium wins: the watermark is cleared and no removal is started, even if it is shown.
        when {
            (premiumStatus as PremiumManager).isPremium -> viewModel.setWatermarkAdded(false)
            viewModel.getWatermarkAdded().value == true -> {
                InterHelperLock.lock(TAG_MEASURE_REMOVE_WATERMARK)
                viewModel.setSubmittingRemoveWatermark(true)
            }
        }
    }

    /**
     * Releases the inter helper locks
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun releaseInterHelperLocks() {
        // Both controller locks are released here as well, so a destroy during a video or removal
        // does not leave them held.
        InterHelperLock.release(TAG_MEASURE_REMOVE_WATERMARK)
        InterHelperLock.release(TAG_REWARDED)
    }

    /**
     * Removes the rewarded video listener and disposes the pending load
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun resetRewardedVideo() {
        RewardedVideoManager.compositeListener.listeners.remove(rewardedListener)
        subscription?.dispose()
        subscription = null
    }

    /**
     * Sends the open share event with the duration measured by [stopwatch]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun sendOpenShareEvent() {
        if (stopwatch.isRunning) {
            EventBus.getDefault().post(SharingTimeEvent(stopwatch.stop()))
        }
    }

    /**
     * Saves state of [stopwatch]
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(STATE_OPEN_SHARE_WATCH, stopwatch)
    }

    /**
     * Marks the watermark as absent on the image
     */
    fun clearWatermarkAdded() {
        viewModel.setWatermarkAdded(false)
    }

    /**
     * Marks the watermark as added to the image
     */
    fun setWatermarkAdded() {
        viewModel.setWatermarkAdded(true)
    }

    /**
     * Restores [stopwatch] from bundle
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A non-null bundle without this key makes requireNotNull throw, so the bundle must
            // come from saveState.
            stopwatch = requireNotNull(savedInstanceState.getParcelable<Stopwatch>(STATE_OPEN_SHARE_WATCH))
        }
    }

    /**
     * Sends [WatermarkAnswerEvent] with answer [WatermarkAnswerEvent.Answer.NO]
     * and ignores the next resume.
     */
    fun onRewardedCancelled() {
        ignoreResume = true
        EventBus.getDefault().post(TapOnWatermarkEvent(WatermarkAnswer.NO))
    }

    /**
     * Shows a message to the user for storage errors.
     */
    fun showErrorMessage(throwable: Throwable) {
        // Only the two storage exceptions produce a message. Any other error, including a load
        // timeout or a RewardedVideoException, is dropped without notice.
        val message = when (throwable) {
            is DataException -> context.getString(R.string.error_no_disk_space)
            is ContentException -> context.getString(R.string.error_media_not_mounted)
            else -> null
        }
        message?.let(command::showSystemMessage)
    }

    private fun applyWatermark(imageFile: File, outputFile: File) {
        // The watermark's offset on the shown image and the shown image's size
        val (offsetX, offsetY) = view.getImageSize()
        val (shownWidth, shownHeight) = view.getScreenSize()

        val watermarkTransformation =
            WatermarkTransformation(context, offsetX, offsetY, shownWidth, shownHeight)

        val options = RequestOptions.bitmapTransform(watermarkTransformation)
        // get() blocks until Glide finishes, so this must run off the main thread, as saveImage
        // and removeWatermark arrange with Dispatchers.IO. SIZE_ORIGINAL keeps the full
        // resolution.
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(imageFile).apply(options)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .get()
        // PNG keeps the watermarked pixels lossless.
        bitmap.save(outputFile, Bitmap.CompressFormat.PNG)
    }

    /**
     * Stops waiting for the storage permission once it was requested
     */
    fun onRequestPermissionsResult(
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (viewModel.isWaitingPermission() &&
            permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) > -1
        ) {
            viewModel.setWaitingPermission(false)
        }
    }

    /**
     * The annotations let the lifecycle drive both delegates; each body forwards to the matching
     * delegate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        rewardedVideoDelegate.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        rewardedVideoDelegate.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        adBannerPresenter.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        adBannerPresenter.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun pause() {
        rewardedVideoDelegate.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun resume() {
        rewardedVideoDelegate.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() {
        rewardedVideoDelegate.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() {
        rewardedVideoDelegate.stop()
    }

    /**
     * Rewarded video listener of the share screen
     */
    private class RewardedVideoListener(
        private val viewModel: ShareImageViewModel
    ) : MoPubRewardedVideoListener {
        override fun onRewardedVideoLoadSuccess(adUnitId: String) {}

        override fun onRewardedVideoLoadFailure(
            adUnitId: String,
            errorCode: MoPubErrorCode
        ) {
        }

        /**
         * Only the controller's rewarded lock is released at start. The InterHelperLock tag stays
         * held until the video closes or fails.
         */
        override fun onRewardedVideoStarted(adUnitId: String) {
        }

        /**
         * Removes the watermark as the reward
         */
        override fun onRewardedVideoCompleted(
            adUnitIds: Set<String>,
            reward: MoPubReward
        ) {
            viewModel.setWatermarkAdded(false)
        }

        /**
         * A playback error still removes the watermark, as a completed video does, and releases
         * both locks.
         */
        override fun onRewardedVideoPlaybackError(
            adUnitId: String,
            errorCode: MoPubErrorCode
        ) {
            viewModel.setWatermarkAdded(false)
            InterHelperLock.release(TAG_REWARDED)
        }

        override fun onRewardedVideoClicked(adUnitId: String) {}

        /**
         * Load next rewarded video
         */
        override fun onRewardedVideoClosed(adUnitId: String) {
            // Preloads the next video for this unit so that a later request can pass the
            // hasRewardedVideo check and show at once.
            MoPubRewardedVideos.loadRewardedVideo(adUnitId)
            InterHelperLock.release(TAG_REWARDED)
        }
    }

    /**
     * Passes the rewarded video load result to [emitter]
     */
    class RewardedLoadListener(
        private val emitter: SingleEmitter<String>
    ) : MoPubRewardedVideoListener {
        /**
         * Any unit's load success completes the Single with that unit's id, which is then shown.
         * The emitter keeps only the first result, so later events are dropped.
         */
        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            emitter.onSuccess(adUnitId)
        }

        override fun onRewardedVideoLoadFailure(
            adUnitId: String,
            errorCode: MoPubErrorCode
        ) {
            emitter.onError(RewardedVideoException(errorCode))
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
        }

        override fun onRewardedVideoPlaybackError(
            adUnitId: String,
            errorCode: MoPubErrorCode
        ) {
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
        }

        override fun onRewardedVideoCompleted(
            adUnitIds: Set<String>,
            reward: MoPubReward
        ) {
        }
    }

    companion object {
        private const val STATE_OPEN_SHARE_WATCH = "openShareWatch"

        const val TAG_REWARDED = "ShareImage.showRewarded"
        const val TAG_MEASURE_REMOVE_WATERMARK = "ShareImage.removeWatermark"
    }
}
