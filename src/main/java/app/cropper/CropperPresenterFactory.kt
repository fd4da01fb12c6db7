/*
 * Builds the crop screen's presenter and hands back the activity under the types the presenter
 * needs. createPresenter wraps the view and billing source in a PremiumAdBannerPresenter. It also
 * builds a rewarded-video delegate fed by premium status changes, then passes both to
 * ImageCropperPresenter with the context, source Uri and router.
 */
package app.cropper

import android.support.v7.app.AppCompatActivity
import android.app.Activity
import android.content.Context
import android.net.Uri
import app.navigation.AppRouter
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import com.brivirel.elrilin.ui.cropper.ImageCropperPresenter

class CropperPresenterFactory {
    fun createPresenter(
        context: Context,
        activity: Activity,
        source: Uri?,
        view: CropView,
        router: AppRouter,
        billingAware: BillingAware
    ): ImageCropperPresenter {
        val adBannerPresenter =
            PremiumAdBannerPresenter(view, billingAware)
        // The cast below throws ClassCastException unless billingAware is a PremiumManager.
        return ImageCropperPresenter(
            context,
            source,
            view,
            router,
            adBannerPresenter,
            MoPubRewardedVideoDelegate(
                activity,
                (billingAware as PremiumManager).premiumStatusChanges
            )
        )
    }

    fun asCropView(activity: AppCompatActivity): CropView {
        // The activity must implement CropView, or this cast throws ClassCastException.
        return activity as CropView
    }

    fun asActivity(activity: AppCompatActivity): Activity {
        return activity
    }
}
