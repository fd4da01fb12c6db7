package app.ads.redirect;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;

import app.ads.optimizer.AdsOptimizer;
import app.config.global.GlobalConfig;

import com.mopub.mobileads.OptimizedBannerView;

/**
 * The banner's context. With the global config's preventAutoRedirect on, a banner may open another
 * screen only within preventAutoRedirectDelay of a touch on it.
 */
public class RedirectContextWrapper extends ContextWrapper {

    public static class TouchTracker {
        public OptimizedBannerView bannerView;
        public long lastTouch = -1;

        public void trackTouch() {
            lastTouch = SystemClock.uptimeMillis();
        }
    }

    public final TouchTracker tracker = new TouchTracker();

    public RedirectContextWrapper(Context base) {
        super(base);
    }

    @Override
    public void startActivity(Intent intent) {
        GlobalConfig config = AdsOptimizer.instance.globalConfig();
        if (config.getPreventAutoRedirect() && (tracker.lastTouch < 0
                || SystemClock.uptimeMillis() - tracker.lastTouch > config.getPreventAutoRedirectDelay())) {
            return;
        }
        super.startActivity(intent);
    }
}
