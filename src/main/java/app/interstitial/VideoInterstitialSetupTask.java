/*
 * Prepares the video side of a multi-format interstitial. It builds a Video and a new ad
 * downloader from the value MultiFormatInterstitial.d returns and stores both through
 * MultiFormatInterstitial.a overloads. It then adds the interstitial itself as an ad listener,
 * requests the advertising id, and sets the request user agent.
 */
package app.interstitial;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.DefaultFactory;
import com.smaato.soma.internal.requests.RequestsBuilder;
import com.smaato.soma.internal.requests.settings.DeviceDataCollector;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;
import com.smaato.soma.video.Video;

public class VideoInterstitialSetupTask extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;

    public VideoInterstitialSetupTask(MultiFormatInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public Object process() throws Exception {
        MultiFormatInterstitial.a(this.interstitial, new Video(MultiFormatInterstitial.d(this.interstitial)));
        MultiFormatInterstitial.a(this.interstitial, DefaultFactory.getDefaultFactory().createAdDownloader(MultiFormatInterstitial.d(this.interstitial), null));
        MultiFormatInterstitial.a(this.interstitial).addAdListener(this.interstitial);
        DeviceDataCollector.getInstance().doGoogleAdvertisingId();
        // Unlike NativeAdViewBuilder, this sets the user agent unconditionally, even when one is
        // already present.
        RequestsBuilder.getInstance().setUserAgent(MultiFormatInterstitial.d(this.interstitial));
        return null;
    }
}
