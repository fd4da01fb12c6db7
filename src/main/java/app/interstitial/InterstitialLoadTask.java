/*
 * Builds a fresh Interstitial for a received multi-format response and feeds the response into it.
 * The new interstitial is stored through MultiFormatInterstitial.a and linked both ways with the
 * downloader's mediation hooks. It is then given the ad settings, user settings and listener,
 * after which loadXmlForMultiAdInterstitial runs and the banner is replayed into it.
 */
package app.interstitial;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.internal.requests.AdDownloader;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.mediation.MediationEventInterstitial;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class InterstitialLoadTask extends CrashReportTemplate {
    public final AdDownloaderInterface adDownloader;
    public final MultiFormatInterstitial interstitial;

    public final ReceivedBannerInterface receivedBanner;

    public InterstitialLoadTask(MultiFormatInterstitial interstitial, AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) {
        this.interstitial = interstitial;
        this.adDownloader = adDownloader;
        this.receivedBanner = receivedBanner;
    }

    @Override
    public Object process() throws Exception {
        Interstitial interstitial2 = new Interstitial(MultiFormatInterstitial.d(interstitial));
        MultiFormatInterstitial.a(interstitial, interstitial2);
        // The cast requires the value from MultiFormatInterstitial.a to be an AdDownloader,
        // because the mediation accessors below are reached only through that class.
        AdDownloader tempDownloader = (AdDownloader) MultiFormatInterstitial.a(interstitial);
        MediationEventInterstitial.MediationEventInterstitialListener eventInterstitialListener = tempDownloader.getMediationEventInterstitialListener();
        // A null mediation listener is skipped, so the new interstitial keeps whatever listener it
        // had.
        if (eventInterstitialListener != null) {
            interstitial2.setMediationEventInterstitialListener(eventInterstitialListener);
        }
        // The link also runs the other way: the downloader receives the new interstitial's
        // dispatcher.
        tempDownloader.setMediationInterstitialAdDispatcher(interstitial2.getInterstitialAdDispatcher());
        interstitial2.setAdSettings(MultiFormatInterstitial.a(interstitial).getAdSettings());
        interstitial2.setUserSettings(MultiFormatInterstitial.a(interstitial).getUserSettings());
        interstitial2.setInterstitialAdListener(MultiFormatInterstitial.b(interstitial));
        interstitial2.loadXmlForMultiAdInterstitial();
        // This call comes last, after the settings and listener are in place. It passes this
        // task's own downloader and banner, not the downloader read from the wrapper.
        interstitial2.notifyOnReceiveAd(adDownloader, receivedBanner);
        return null;
    }
}
