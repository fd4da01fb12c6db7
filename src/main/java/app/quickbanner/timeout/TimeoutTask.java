package app.quickbanner.timeout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.QuickBannerView;

/**
 * Ends the quick banner's load when it has not become ready within its time limit.
 */
public class TimeoutTask implements Runnable {

    public final QuickBannerView view;

    public TimeoutTask(QuickBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!QuickBannerView.isAdReady(view) && QuickBannerView.getListener(view) != null) {
            QuickBannerView.getListener(view).onQuickBannerFailed(view.getAdNetwork(), MoPubErrorCode.NETWORK_TIMEOUT);
        }
    }
}
