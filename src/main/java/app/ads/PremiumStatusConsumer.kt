package app.ads

import com.brivirel.elrilin.ui.PremiumAdBannerPresenter
import e.b.d.g_2

class PremiumStatusConsumer<T>(private val presenter: PremiumAdBannerPresenter) : g_2<T> {
    override fun accept(isPremium: T) {
        // T must be a Boolean at runtime; any other type throws ClassCastException.
        if (!(isPremium as Boolean)) {
            presenter.adRepository.showAds()
        } else {
            presenter.adRepository.hideAds()
        }
    }
}
