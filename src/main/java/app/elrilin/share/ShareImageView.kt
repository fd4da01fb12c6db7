package app.elrilin.share

import app.startup.HelpView
import app.ads.PremiumAdListener

/**
 * Contract for the share screen; the premium-ad and help callbacks come from the two inherited
 * interfaces.
 */
interface ShareImageView : PremiumAdListener, HelpView {

    /**
     * Show image for Sharing
     *
     * @param image image for Sharing
     */
    fun showImage(image: Any)

    /**
     * Show error
     */
    fun showError()

    /**
     * Get image View size.
     */
    fun getImageSize(): Pair<Int, Int>

    /**
     * Returns the whole screen's size as a pair of ints, like getImageSize.
     */
    fun getScreenSize(): Pair<Int, Int>

    /**
     * Show Premium Dialog
     */
    fun showPremium()

    /**
     * Hide loading screen
     */
    fun hideLoading()

    /**
     * Hide ShareImage screen
     */
    fun closeScreen()

    /**
     * Show loading screen
     */
    fun showLoading()

    /** Shows the wait while the rewarded video loads. */
    fun showRewardedAd()
}
