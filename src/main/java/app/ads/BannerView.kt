/*
 * A view contract that turns premium display on or off with one boolean.
 */
package app.ads

interface BannerView {
    fun setPremium(isPremium: Boolean)
}
