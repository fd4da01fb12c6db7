/*
 * Passes a received video response to the object that MultiFormatInterstitial.c returns. It first
 * registers that object on the interstitial as a MultiFormatAdWrapper, then copies the ad and user
 * settings onto it. Next it attaches a VastListenerForwarder bound to this task, and only after
 * that delivers the downloader and banner through onReceiveAd.
 */
package app.interstitial;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.multiadformat.MultiFormatAdWrapper;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class VideoAdLoadTask extends CrashReportTemplate {
    public final AdDownloaderInterface adDownloader;
    public final MultiFormatInterstitial interstitial;

    public final ReceivedBannerInterface receivedBanner;

    public VideoAdLoadTask(MultiFormatInterstitial interstitial, AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) {
        this.interstitial = interstitial;
        this.adDownloader = adDownloader;
        this.receivedBanner = receivedBanner;
    }

    @Override
    public Object process() throws Exception {
        // The cast requires c's value to also be a MultiFormatAdWrapper; otherwise it throws
        // ClassCastException.
        MultiFormatInterstitial.a(interstitial, (MultiFormatAdWrapper) MultiFormatInterstitial.c(this.interstitial));
        MultiFormatInterstitial.c(this.interstitial).setAdSettings(MultiFormatInterstitial.a(this.interstitial).getAdSettings());
        MultiFormatInterstitial.c(this.interstitial).setUserSettings(MultiFormatInterstitial.a(this.interstitial).getUserSettings());
        // The forwarder keeps a reference to this task and reads the task's interstitial field on
        // each callback.
        MultiFormatInterstitial.c(this.interstitial).setVastAdListener(new VastListenerForwarder(this));
        // The listener and settings are set before onReceiveAd, so callbacks raised during
        // delivery already reach the forwarder.
        MultiFormatInterstitial.c(this.interstitial).onReceiveAd(adDownloader, receivedBanner);
        return null;
    }
}
