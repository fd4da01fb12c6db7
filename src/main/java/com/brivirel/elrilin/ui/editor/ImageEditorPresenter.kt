/*
 * Presents the image editor: it shows the picked image, asks before leaving unsaved work, saves
 * the picture through a loader, remembers the last font in preferences, and posts analytics
 * events. A save starts in sendUsageEvents, which restarts the save loader. ImageLoaderCallbacks
 * builds the loader from the view's current model and, when it finishes, routes to the share
 * screen or to an error message. The saved flag is the one piece of state they share: a finished
 * save sets it, layer changes clear it, and handleExit reads it. Ad banner and rewarded video
 * lifecycle calls are delegated and bound to lifecycle events here.
 */
package com.brivirel.elrilin.ui.editor

import a.a.b.AppHelpers
import android.support.v4.content.res.ResourcesCompat
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import app.analytics.events.ArtworkUsedEvent
import app.analytics.events.ExceptionEvent
import app.analytics.events.PhotoEditorUsedEvent
import app.settings2.DataException
import app.navigation.AppRouter
import app.prefs2.ImageEditorPrefs
import app.prefs2.EditorPrefs
import app.editor.ui.ConfirmResultHandler
import app.editor.ui.ExitConfirmationDialogFragment.ExitAction
import app.editor.ui.ImageEditorView
import app.editor.ui.ImageIdLookup
import app.editor.ui.SaveBitmapLoader
import app.layers.ArtworkLayer
import app.layers.Layer
import app.core.imaging.TextStyle
import app.color.picker.ColorUsedItem
import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate
import com.brivirel.elrilin.ui.AdBannerPresenter
import com.brivirel.imator.Font
import com.brivirel.write.on.photo.R
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImageEditorPresenter(
    private val imageUri: Uri,
    private val isNew: Boolean,
    private val context: Context,
    private val view: ImageEditorView,
    private val loaderManager: LoaderManager,
    private val prefs: EditorPrefs,
    private val appRouter: AppRouter,
    private val adBanner: AdBannerPresenter,
    private val rewardedVideo: RewardedVideoDelegate,
) : LifecycleObserver, AdBannerPresenter by adBanner, RewardedVideoDelegate by rewardedVideo {

    /**
     * Whether the work is saved: set by a finished save, reset to false on every layer click or
     * deselection. handleExit reads it.
     */
    var saved = false
    /**
     * One callbacks instance serves both the reattach in restartLoaders and the fresh start in
     * sendUsageEvents, so results reach the same handlers either way.
     */
    private val loaderCallbacks = ImageLoaderCallbacks()

    fun onBack() {
        handleExit(ExitAction.BACK)
    }

    fun onUp() {
        handleExit(ExitAction.UP)
    }

    fun onHelp() {
        appRouter.navigateTo(ROUTE_HELP, null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImage() = view.showImage(imageUri)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Deletes the image file only when the view marks it as temporary; require throws
        // IllegalArgumentException for any URI scheme other than file or content.
        if (view.isTemporaryImage()) {
            require(imageUri.scheme == "file" || imageUri.scheme == "content")
            val imageFile = File(imageUri.path)
            if (imageFile.exists()) {
                imageFile.delete()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerListeners() {
        val layerListener = ConfirmResultHandler(this)
        appRouter.setResultListener(RC_ONBACK, layerListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun restartLoaders() {
        // Only reattaches to a save loader that already exists, for example after the activity is
        // recreated mid-save, so its result still reaches onLoadFinished; it never starts a new
        // save.
        val loader: Loader<Pair<File?, Exception?>>? = loaderManager.getLoader(LOADER_ID_SAVE)
        if (loader != null) {
            loaderManager.initLoader(LOADER_ID_SAVE, null, loaderCallbacks)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterListeners() {
        appRouter.removeResultListener(RC_ONBACK)
    }

    fun onLayerClick(layer: Layer) {
        // any layer change resets the flag
        saved = false
        // Only artwork layers are reported when clicked; other layer types just clear the flag.
        if (layer is ArtworkLayer) {
            val events = EventBus.getDefault()
            events.post(ArtworkUsedEvent(layer.artwork))
        }
    }

    fun onLayerDeselected(layer: Layer) {
        // any layer change resets the flag
        saved = false
    }

    /**
     * Example: isNew false, saved false and a model with two layers shows the dialog; isNew true
     * with saved true exits at once. A null model with isNew false also exits at once. It always
     * returns true, so the caller treats the event as handled.
     */
    fun handleExit(action: ExitAction): Boolean {
        val model = view.getBitmapSource()
        // Shows the confirmation when the project is new and unsaved, or unsaved with layers
        // or a custom filter. Otherwise it exits at once.
        if (isNew && !saved ||
            !saved && model != null && (model.layers.isNotEmpty() || model.filters.filter != null)
        ) {
            view.showExitDialog(action)
        } else {
            performExit(action)
        }
        return true
    }

    fun performExit(action: ExitAction) {
        // The fullscreen ad is requested before navigation on both exit paths.
        InterHelper.sInstance.showFullscreenAd("Ad_OnBackGallery")
        when (action) {
            // UP makes the picker the new root screen, while BACK just leaves the current screen.
            ExitAction.UP -> appRouter.newRootScreen(ROUTE_PICKER, null)
            ExitAction.BACK -> appRouter.exit()
        }
    }

    /**
     * The share screen's OK: the image is saved and shared, so the editor closes.
     */
    fun confirmExit(confirmed: Boolean) {
        if (confirmed) performExit(ExitAction.BACK)
    }

    fun saveLastUsedFont(font: Font) {
        // The cast throws ClassCastException unless prefs is an ImageEditorPrefs.
        val editorPrefs = prefs as ImageEditorPrefs
        val editor = editorPrefs.preferences.edit()
        editor.putString("lastUsedFont.name", font.name)
        // Stores the resource entry name rather than the numeric id; loadLastUsedFont turns the
        // name back into an id with getIdentifier.
        editor.putString("lastUsedFont.resName", editorPrefs.appContext.resources.getResourceEntryName(font.resId))
        editor.putFloat("lastUsedFont.size", font.size)
        editor.putString("lastUsedFont.preview", font.previewText)
        editor.apply()
    }

    fun handleSaveError(e: Exception) {
        if (e is DataException) {
            appRouter.showSystemMessage(context.getString(R.string.error_no_disk_space))
        } else {
            appRouter.showSystemMessage(context.getString(R.string.error_export_image))
        }
        // An ExceptionEvent is posted for every save error, whichever message was shown.
        EventBus.getDefault().post(ExceptionEvent(e))
    }

    fun loadLastUsedFont(): TextStyle {
        val editorPrefs = prefs as ImageEditorPrefs
        val preferences = editorPrefs.preferences
        // Zero means no usable stored font and selects the default below.
        var fontResId = 0
        if (preferences.contains("lastUsedFont.resName")) {
            val resName = editorPrefs.preferences.getString("lastUsedFont.resName", null)
            if (resName != null) {
                // getIdentifier returns 0 when no font resource has that name, so a renamed or
                // removed font falls back to the default.
                fontResId = editorPrefs.appContext.resources.getIdentifier(resName, "font", editorPrefs.appContext.packageName)
            }
        } else if (editorPrefs.preferences.contains("lastUsedFont.resId")) {
            // the stored resource id is replaced by the resource name
            try {
                val resId = editorPrefs.preferences.getInt("lastUsedFont.resId", 0)
                // getFont throws Resources.NotFoundException for an id that no longer names a
                // font, which sends control to the catch before the name is written.
                ResourcesCompat.getFont(editorPrefs.appContext, resId)
                val resName = editorPrefs.appContext.resources.getResourceEntryName(resId)
                editorPrefs.preferences.edit().putString("lastUsedFont.resName", resName).apply()
                fontResId = resId
            } catch (e: Resources.NotFoundException) {
                // the stored font no longer exists, the default font is used
            } finally {
                // The old id key is removed whether or not the font was found, so this conversion
                // runs at most once.
                editorPrefs.preferences.edit().remove("lastUsedFont.resId").apply()
            }
        }
        val font = if (fontResId != 0) {
            val name = preferences.getString("lastUsedFont.name", "")
            val previewText = preferences.getString("lastUsedFont.preview", "")
            val size = preferences.getFloat("lastUsedFont.size", 0.0f)
            Font(fontResId, name, previewText, size)
        } else {
            // Used when no font was resolved: the cucho font at size 36.
            Font(R.font.cucho, "cucho", "Cucho", 36.0f)
        }
        return TextStyle("", font)
    }

    // starts saving the image and reports the tools used in the project
    fun sendUsageEvents() {
        // restartLoader drops any earlier save loader and calls onCreateLoader, which throws
        // IllegalStateException if the view has no model.
        val ldr = loaderManager.restartLoader(LOADER_ID_SAVE, null, loaderCallbacks)
        view.clearSelection()
        view.showProgress()
        // If the loader is not a SaveBitmapLoader, the save still runs but no usage events are
        // posted.
        if (ldr !is SaveBitmapLoader) {
            return
        }
        val context = context
        val model = ldr.bitmapSource
        val events = EventBus.getDefault()
        // Posts one color event per layer: the layer's color when it is a preset color, otherwise
        // the no-argument event.
        for (layer in model.layers) {
            if (layer.color in AppHelpers.presetColors(context)) {
                events.post(ColorUsedItem.create(layer.color))
            } else {
                events.post(ColorUsedItem.create())
            }
        }
        // Each photo adjustment is reported only when it differs from zero. Example: brightness
        // 0.2 with contrast and saturation at 0 posts only BRIGHTNESS.
        if (model.params.brightness != 0.0f) {
            events.post(PhotoEditorUsedEvent(PhotoEditorUsedEvent.PhotoFilter.BRIGHTNESS))
        }
        if (model.params.contrast != 0.0f) {
            events.post(PhotoEditorUsedEvent(PhotoEditorUsedEvent.PhotoFilter.CONTRAST))
        }
        if (model.params.saturation != 0.0f) {
            events.post(PhotoEditorUsedEvent(PhotoEditorUsedEvent.PhotoFilter.SATURATION))
        }
        if (model.filters.filter != null) {
            events.post(PhotoEditorUsedEvent(PhotoEditorUsedEvent.PhotoFilter.CUSTOM))
        }
    }

    /**
     * These overrides carry the lifecycle annotations, so the lifecycle owner drives the delegated
     * ad objects through this observer; ON_START and ON_STOP each reach both the banner and the
     * rewarded video.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() = rewardedVideo.create()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() = rewardedVideo.destroy()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = adBanner.onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = adBanner.onStop()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun pause() = rewardedVideo.pause()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun resume() = rewardedVideo.resume()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() = rewardedVideo.start()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() = rewardedVideo.stop()

    // =================================================================================================================
    // Loader callbacks
    // =================================================================================================================

    private inner class ImageLoaderCallbacks : LoaderManager.LoaderCallbacks<Pair<File?, Exception?>> {

        override fun onLoaderReset(loader: Loader<Pair<File?, Exception?>>) {
            if (loader.id == LOADER_ID_SAVE) {
                // Hides the progress shown by sendUsageEvents when the save loader is reset.
                view.hideProgress()
            }
        }

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Pair<File?, Exception?>> = when (id) {
            LOADER_ID_SAVE -> {
                // The model is read when the loader is created, so later edits are not part of
                // this save.
                val model = view.getBitmapSource() ?: throw IllegalStateException("Project model is null")
                SaveBitmapLoader(context, model, ImageIdLookup(context))
            }
            else -> throw IllegalStateException("Unhandled loader id=$id")
        }

        override fun onLoadFinished(loader: Loader<Pair<File?, Exception?>>, data: Pair<File?, Exception?>) {
            val result = data
            when (loader.id) {
                LOADER_ID_SAVE -> {
                    // The loader is destroyed first, so restartLoaders after a recreation finds
                    // nothing and the same result is not delivered a second time.
                    loaderManager.destroyLoader(LOADER_ID_SAVE)
                    val imageFile = result.first
                    if (imageFile != null) {
                        saved = true
                        // Uses request code 1 for the share screen and passes the saved file as a
                        // file URI.
                        appRouter.showScreen(ROUTE_SHARE, 1, Uri.fromFile(imageFile))
                    } else {
                        val exception = result.second
                        // When both the file and the exception are null, no message is shown, but
                        // progress is still hidden and the ad requested.
                        exception?.let { handleSaveError(it) }
                    }
                    view.hideProgress()
                    InterHelper.sInstance.showFullscreenAd("Ad_OnSave")
                }
            }
        }
    }

    private companion object {
        /**
         * The loader id and the result request code share the value 1 but are used by different
         * APIs.
         */
        const val LOADER_ID_SAVE = 1
        const val RC_ONBACK = 1
        const val ROUTE_HELP = "help"
        const val ROUTE_PICKER = "imagePicker"
        const val ROUTE_SHARE = "share"
    }
}
