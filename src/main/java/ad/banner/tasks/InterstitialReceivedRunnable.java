/*
 * Installs a received interstitial into owner.this$0 and advances its loading state. It builds a
 * banner package for the banner's ad type, stores it as the next package, attaches the banner when
 * that package exists, then calls transitionLoadBanner.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.AbstractBannerPackage;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.internal.DefaultFactory;

public class InterstitialReceivedRunnable implements Runnable {

    public final BaseView.a_2 owner;
    public final ReceivedBannerInterface banner;

    public InterstitialReceivedRunnable(final BaseView.a_2 owner, final ReceivedBannerInterface banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
	public void run() {
        try {
            AbstractBannerPackage nextPackage = DefaultFactory.getDefaultFactory().createBannerPackage(this.banner.getAdType());
            owner.this$0.setNextPackage(nextPackage);
            // The package is read back through the getter; if it is null the banner is not
            // attached, but transitionLoadBanner still runs.
            if (owner.this$0.getNextPackage() != null) {
                owner.this$0.getNextPackage().setBanner(banner);
            } else {
                Debugger.showLog(new LogMessage("BaseView", "getNextPackage() is Null handling Mediation Network InterstitialAd BaseView.onReceiveAd()", 1, DebugCategory.DEBUG));
            }
            owner.this$0.getLoadingState().transitionLoadBanner();
        } catch (Exception e) {
            Debugger.showLog(new LogMessage("BaseView", "Exception from Mediation Network InterstitialAd BaseView.onReceiveAd()", 1, DebugCategory.DEBUG));
        }
    }
}
