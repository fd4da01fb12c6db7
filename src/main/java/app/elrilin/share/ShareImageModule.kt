/*
 * Wires the share screen's view model and presenter. provideViewModel fetches the view model from
 * the activity's ViewModelProvider through the given factory, so the same instance survives
 * configuration changes, while createViewModel builds a new one from an image URI. createPresenter
 * wraps billing in an ad banner presenter and builds a rewarded video delegate fed by the premium
 * status stream, then hands both, with the view, view model and premium state, to the presenter.
 */
package app.elrilin.share

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import app.navigation.AppRouter
import app.prefs2.BillingAware
import app.prefs2.PremiumAware
import app.prefs2.PremiumManager
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import com.brivirel.elrilin.ui.share.ShareImageViewModel

class ShareImageModule {

    fun provideViewModel(
        fragmentActivity: FragmentActivity,
        factory: ViewModelProvider.Factory
    ): ShareImageViewModel {
        // Scoped to fragmentActivity: a second call on the same activity returns the stored
        // instance and does not use the factory again.
        return android.arch.lifecycle.ViewModelProviders.of(fragmentActivity, factory)
            .get(ShareImageViewModel::class.java)
    }

    fun createViewModel(imageUri: Uri): ViewModel {
        return ShareImageViewModel(imageUri)
    }

    fun createPresenter(
        fragmentActivity: AppCompatActivity,
        coroutineScope: AppRouter,
        view: ShareImageView,
        viewModel: ShareImageViewModel,
        billing: BillingAware,
        premium: PremiumAware
    ): ShareImagePresenter {
        val adBannerPresenter = PremiumAdBannerPresenter(
            view,
            billing
        )

        return ShareImagePresenter(
            fragmentActivity,
            coroutineScope,
            view,
            viewModel,
            adBannerPresenter,
            premium,
            MoPubRewardedVideoDelegate(
                fragmentActivity,
                (billing as PremiumManager).premiumStatusChanges
            ))
    }
}
