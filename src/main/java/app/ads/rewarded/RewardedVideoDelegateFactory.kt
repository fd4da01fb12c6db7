/*
 * Builds the rewarded-video delegate for an activity. The delegate is fed the premium-status
 * stream taken from the billing object.
 */
package app.ads.rewarded

import android.app.Activity
import app.prefs2.BillingAware
import app.prefs2.PremiumManager
import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import com.brivirel.elrilin.ads.rewarded.RewardedVideoDelegate

class RewardedVideoDelegateFactory {

    fun createDelegate(activity: Activity, billing: BillingAware): RewardedVideoDelegate {
        // The cast requires the BillingAware to be a PremiumManager; any other implementation
        // throws ClassCastException here.
        return MoPubRewardedVideoDelegate(activity, (billing as PremiumManager).premiumStatusChanges)
    }
}
