/*
 * Rx consumer that calls setPremium on the owner's BannerView with the negation of each emitted
 * flag; items must be Boolean.
 */
package app.imagepicker

import io.reactivex.functions.Consumer

class PremiumStatusConsumer<T>(
    val owner: PurchaseController
) : Consumer<T> {

    override fun accept(isPremium: T) {
        owner.adsComponent.setPremium(!(isPremium as Boolean))
    }
}
