package app.editor.ui

import a.b.k.a.P
import android.content.Context
import android.net.Uri
import app.navigation.AppRouter
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import app.prefs2.PremiumSettings
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import com.brivirel.elrilin.ui.editor.ImageEditorActivity
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter

/**
 * Returns [P] from the host [activity].
 */
fun provideLoaderManager(activity: ImageEditorActivity): P {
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
                    loaderManager: P,
                    premiumSettings: PremiumSettings,
                    router: AppRouter,
                    billing: BillingAware
): ImageEditorPresenter {
    // The ad banner presenter shares the editor view and billing state.
    val adsPresenter = PremiumAdBannerPresenter(uiLink, billing)
    // Billing must be a PremiumManager or this cast throws. The rewarded video delegate listens to
    // its premium status changes.
    return ImageEditorPresenter(
        imageUri, isNewImage, context, uiLink, loaderManager, premiumSettings, router, adsPresenter, MoPubRewardedVideoDelegate(
            activity,
            (billing as PremiumManager).premiumStatusChanges
        )
    )
}
