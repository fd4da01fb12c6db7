/*
 * An RxJava consumer that turns each premium-status value into a show-ads or hide-ads call on the
 * presenter's adRepository.
 */
package app.ads

import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import io.reactivex.functions.Consumer

class PremiumStatusConsumer<T>(private val presenter: PremiumAdBannerPresenter) : Consumer<T> {
    override fun accept(isPremium: T) {
        // A non-Boolean value makes this cast throw ClassCastException at runtime.
        if (!(isPremium as Boolean)) {
            presenter.adRepository.showAds()
        } else {
            presenter.adRepository.hideAds()
        }
    }
}
