/*
 * Top-level helpers that wire up the image editor. One returns the activity's support loader
 * manager. The other builds the presenter together with its ad banner presenter and a MoPub
 * rewarded video delegate.
 */
package app.editor.ui

import android.support.v4.app.LoaderManager
import android.content.Context
import android.net.Uri
import app.navigation.AppRouter
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import app.prefs2.EditorPrefs
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import com.brivirel.elrilin.ui.editor.ImageEditorActivity
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter

/**
 * Returns the [LoaderManager] of the host [activity].
 */
fun provideLoaderManager(activity: ImageEditorActivity): LoaderManager {
    return activity.getSupportLoaderManager()
}

/**
 * Creates new instance of [ImageEditorPresenter].
 */
fun createPresenter(imageUri: Uri,
                    isNewImage: Boolean,
                    context: Context,
                    activity: ImageEditorActivity,
                    uiLink: ImageEditorView,
                    loaderManager: LoaderManager,
                    premiumSettings: EditorPrefs,
                    router: AppRouter,
                    billing: BillingAware
): ImageEditorPresenter {
    // The banner presenter reports to the same view that the editor presenter drives.
    val adsPresenter = PremiumAdBannerPresenter(uiLink, billing)
    // billing is cast to PremiumManager to reach its premium status changes, so any other
    // BillingAware implementation makes this throw a ClassCastException.
    return ImageEditorPresenter(
        imageUri, isNewImage, context, uiLink, loaderManager, premiumSettings, router, adsPresenter, MoPubRewardedVideoDelegate(
            activity,
            (billing as PremiumManager).premiumStatusChanges
        )
    )
}
