/*
 * Installs a received banner into owner.this$0: creates a banner package with a null ad type,
 * stores it as the next package, attaches the banner, then forces the loading state to
 * STATE_BANNERLOADING before calling transitionFinishLoading.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.AbstractBannerPackage;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.internal.DefaultFactory;
import com.smaato.soma.internal.statemachine.LoadingState;

public class ReceivedBannerRunnable implements Runnable {

    public final BaseView.a_2 owner;
    public final ReceivedBannerInterface banner;

    public ReceivedBannerRunnable(final BaseView.a_2 owner, final ReceivedBannerInterface banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
	public void run() {
        try {
            AbstractBannerPackage nextPackage = DefaultFactory.getDefaultFactory().createBannerPackage(null);
            owner.this$0.setNextPackage(nextPackage);
            owner.this$0.getNextPackage().setBanner(banner);
            // Setting the state first means transitionFinishLoading starts from
            // STATE_BANNERLOADING whatever state the machine held before.
            owner.this$0.getLoadingState().setCurrentState(LoadingState.State.STATE_BANNERLOADING);
            owner.this$0.getLoadingState().transitionFinishLoading();
        } catch (Exception e) {
            Debugger.showLog(new LogMessage("BaseView", "Exception from Mediation Network BannerAd  BaseView.onReceiveAd()", 1, DebugCategory.DEBUG));
        }
    }
}
