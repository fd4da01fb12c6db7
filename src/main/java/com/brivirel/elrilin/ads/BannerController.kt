/*
 * Ties a banner ad to a lifecycle. On create it builds an OptimizedBannerView, adds it centered to
 * the container and shows the container. On destroy it hides the container and removes and
 * destroys the banner. Whether the banner loads and refreshes follows AdsOptimizer's banner
 * config, which is read at creation and again on every load.
 */
package com.brivirel.elrilin.ads

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.optimizer.AdsOptimizer
import com.mopub.mobileads.DefaultBannerAdListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.OptimizedBannerView

class BannerController(private val container: FrameLayout) : LifecycleObserver {

    private var banner: OptimizedBannerView? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        val banner = OptimizedBannerView(container.context, null)
        this.banner = banner

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER_HORIZONTAL

        container.addView(this.banner, params)
        container.visibility = View.VISIBLE

        // When the config is disabled, refreshing is paused and no listener is set or ad loaded,
        // though the container stays visible.
        this.banner?.let { banner ->
            val config = AdsOptimizer.instance.bannerConfig()

            val isEnabled = config.isEnabled
            banner.pauseRefreshing(!isEnabled)
            banner.setAutorefreshEnabled(isEnabled)

            if (isEnabled) {
                banner.setBannerAdListener(BannerListener(banner, container))
                banner.loadAd()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Removes the banner from its actual parent, and the nulled field makes a later destroy do
        // nothing.
        container.visibility = View.GONE
        banner?.let { banner ->
            val container: ViewGroup = banner.parent as ViewGroup
            container.removeView(banner)
            banner.destroy()
        }
        banner = null
    }

    private class BannerListener(
        private val banner: OptimizedBannerView,
        private val container: View?
    ) : DefaultBannerAdListener() {

        private var loaded = false

        override fun onBannerLoaded(view: MoPubView?) {
            loaded = true

            val config = AdsOptimizer.instance.bannerConfig()

            val isEnabled = config.isEnabled
            banner.pauseRefreshing(!isEnabled)
            banner.setAutorefreshEnabled(isEnabled)
            // The config is read again on each load, so disabling it after creation hides both the
            // banner and the container.
            banner.visibility = if (isEnabled) View.VISIBLE else View.GONE
            container?.visibility = banner.visibility
        }

        override fun onBannerFailed(view: MoPubView?, code: MoPubErrorCode?) {
            // A failure hides the banner only before its first load, so a failed refresh leaves
            // the earlier ad showing.
            if (!loaded) {
                banner.visibility = View.GONE
            }
        }
    }
}
