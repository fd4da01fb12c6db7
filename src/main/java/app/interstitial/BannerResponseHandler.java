/*
 * Routes a received response for a multi-format interstitial. It first stores the response's
 * session id through MultiFormatInterstitial.a. On a non-error status it picks one of two load
 * paths by ad type; on an ERROR status it calls onFailedToLoadAd on the object
 * MultiFormatInterstitial.b returns.
 */
package app.interstitial;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class BannerResponseHandler extends CrashReportTemplate {
    public final AdDownloaderInterface adDownloader;
    public final MultiFormatInterstitial interstitial;
    public final ReceivedBannerInterface receivedBanner;

    public BannerResponseHandler(MultiFormatInterstitial interstitial, ReceivedBannerInterface receivedBanner, AdDownloaderInterface adDownloader) {
        this.interstitial = interstitial;
        this.receivedBanner = receivedBanner;
        this.adDownloader = adDownloader;
    }

    @Override
    public Object process() throws Exception {
        // The session id is stored before the status check, so it is recorded for error responses
        // too.
        MultiFormatInterstitial.a(this.interstitial, this.receivedBanner.getSessionId());
        if (this.receivedBanner.getStatus() != BannerStatus.ERROR) {
            // The interstitial's a(type) check is tried before b(type). A type that passes neither
            // check gets no load and no callback.
            if (this.interstitial.a(this.receivedBanner.getAdType())) {
                MultiFormatInterstitial.a(this.interstitial, this.adDownloader, this.receivedBanner);
            } else if (this.interstitial.b(this.receivedBanner.getAdType())) {
                MultiFormatInterstitial.b(this.interstitial, this.adDownloader, this.receivedBanner);
            }
        } else {
            MultiFormatInterstitial.b(this.interstitial).onFailedToLoadAd();
        }
        return null;
    }
}
