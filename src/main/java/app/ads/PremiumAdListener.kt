/*
 * A two-call contract for showing or hiding ads; CropView extends it.
 */
package app.ads

interface PremiumAdListener {
    fun showAds()
    fun hideAds()
}
