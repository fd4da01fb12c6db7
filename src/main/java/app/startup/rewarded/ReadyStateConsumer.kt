package app.startup.rewarded

import com.brivirel.elrilin.ads.rewarded.MoPubRewardedVideoDelegate
import io.reactivex.functions.Consumer

/**
 * Turns the rewarded-video delegate off for premium users and on otherwise.
 */
class ReadyStateConsumer(private val delegate: MoPubRewardedVideoDelegate) : Consumer<Boolean> {
    override fun accept(premium: Boolean) {
        delegate.enabled = !premium
    }
}
