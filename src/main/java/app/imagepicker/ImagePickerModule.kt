/*
 * Dagger module for the image picker screen. createViewModel builds a plain ViewModel from the
 * context and ImagePicker. provideViewModel gets the ImagePickerViewModel through
 * ViewModelProviders with the injected factory, so the instance is scoped to the activity.
 * providePresenter assembles the presenter from that view model, the router and the picker, plus
 * new banner, purchase and rewarded-video helpers.
 */
package app.imagepicker

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.support.v4.app.FragmentActivity
import app.navigation.AppRouter
import app.prefs2.BillingAware
import app.prefs2.ImagePicker
import app.prefs2.PremiumManager
import app.billing3.Purchaser
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerPresenter
import com.brivirel.elrilin.ui.imagepicker.ImagePickerViewModel
import dagger.Module
import dagger.Provides

@Module
class ImagePickerModule {

    @Provides
    fun provideViewModel(
            activity: FragmentActivity,
            factory: ViewModelProvider.Factory
    ): ImagePickerViewModel {
        // The provider returns the instance already stored for this activity when there is one,
        // and asks the factory only otherwise, so the model survives configuration changes.
        return android.arch.lifecycle.ViewModelProviders.of(activity, factory).get(ImagePickerViewModel::class.java)
    }

    /**
     * Returns a new ImagePickerViewModel on each call, exposed only as ViewModel.
     */
    @Provides
    fun createViewModel(
            context: Context,
            imagePicker: ImagePicker
    ): ViewModel = ImagePickerViewModel(context, imagePicker)

    /**
     * Each call builds new PremiumAdBannerPresenter, PurchaseController and rewarded-video
     * delegate instances. Both the banner and PurchaseController receive the same component as
     * their ad view.
     */
    @Provides
    fun providePresenter(
            context: Context,
            activity: ImagePickerActivity,
            manager: android.arch.lifecycle.LifecycleOwner,
            model: ImagePickerViewModel,
            router: AppRouter,
            imagePicker: ImagePicker,
            component: ImagePickerComponent,
            billing: BillingAware,
            billingState: Purchaser
    ): ImagePickerPresenter {
        // The billing cast for the rewarded delegate throws if the bound BillingAware is not a
        // PremiumManager.
        return ImagePickerPresenter(
                context,
                manager,
                model,
                router,
                imagePicker,
                PremiumAdBannerPresenter(component, billing),
                PurchaseController(component, billing, billingState),
                MoPubRewardedVideoDelegate(activity, (billing as PremiumManager).premiumStatusChanges)
        )
    }
}
