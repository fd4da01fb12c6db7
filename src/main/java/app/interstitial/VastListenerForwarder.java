/*
 * Relays each video ad callback to the object that MultiFormatInterstitial.b returns for the
 * owning VideoAdLoadTask's interstitial. A video ad therefore reports to the same receiver that
 * BannerResponseHandler notifies on load errors.
 */
package app.interstitial;

import com.smaato.soma.interstitial.ExtendedInterstitialAdListener;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;
import com.smaato.soma.video.ExtendedVASTAdListener;

public class VastListenerForwarder implements ExtendedVASTAdListener {
    /**
     * The target is looked up again through the task on every callback rather than cached, so each
     * event goes to whatever MultiFormatInterstitial.b returns at that moment.
     */
    public final VideoAdLoadTask task;

    public VastListenerForwarder(VideoAdLoadTask task) {
        this.task = task;
    }

    @Override
    public void onFailedToLoadAd() {
        MultiFormatInterstitial.b(task.interstitial).onFailedToLoadAd();
    }

    @Override
    public void onReadyToShow() {
        MultiFormatInterstitial.b(task.interstitial).onReadyToShow();
    }

    @Override
    public void onWillClose() {
        MultiFormatInterstitial.b(task.interstitial).onWillClose();
    }

    @Override
    public void onWillLeaveApp() {
        // onWillLeaveApp is forwarded only when the target is an ExtendedInterstitialAdListener;
        // otherwise the event is dropped.
        if (MultiFormatInterstitial.b(task.interstitial) instanceof ExtendedInterstitialAdListener) {
            ((ExtendedInterstitialAdListener) MultiFormatInterstitial.b(task.interstitial)).onWillLeaveApp();
        }
    }

    @Override
    public void onWillOpenLandingPage() {
        MultiFormatInterstitial.b(task.interstitial).onWillOpenLandingPage();
    }

    @Override
    public void onWillShow() {
        MultiFormatInterstitial.b(task.interstitial).onWillShow();
    }
}
