/*
 * Applies a downloaded response to a native ad. It clears G, then stores the session id,
 * downloader and banner on the ad. An error code or a non-NATIVE type sends GENERAL_ERROR to
 * A.onError and forwards the banner to E.onReceiveAd. A good response stores its payload in d and
 * hands it to the ad's a(...) overloads according to NativeType D, then calls d().
 */
package app.nativead;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.nativead.NativeAd;

public class NativeAdResponseHandler extends CrashReportTemplate {
    public final AdDownloaderInterface adDownloader;
    public final NativeAd nativeAd;

    public final ReceivedBannerInterface receivedBanner;

    public NativeAdResponseHandler(NativeAd nativeAd, ReceivedBannerInterface receivedBanner, AdDownloaderInterface adDownloader) {
        this.nativeAd = nativeAd;
        this.receivedBanner = receivedBanner;
        this.adDownloader = adDownloader;
    }

    @Override
    public Object process() throws Exception {
        return handleResponse();
    }

    public Void handleResponse() {
        // G is cleared before the null check, so even a null response resets it.
        this.nativeAd.G = false;
        if (this.receivedBanner == null) {
            // A null banner returns early and leaves the session id, downloader and banner fields
            // unchanged.
            return null;
        }
        this.nativeAd.s = this.receivedBanner.getSessionId();
        this.nativeAd.b = this.adDownloader;
        this.nativeAd.c = this.receivedBanner;
        // Any error code other than NO_ERROR, or any type other than NATIVE, takes this branch.
        // The listener always receives GENERAL_ERROR rather than the actual code.
        if (this.receivedBanner.getErrorCode() != ErrorCode.NO_ERROR || this.receivedBanner.getAdType() != AdType.NATIVE) {
            if (this.nativeAd.A != null) {
                this.nativeAd.A.onError(ErrorCode.GENERAL_ERROR, ErrorCode.GENERAL_ERROR.getResponseString());
            }
            if (this.nativeAd.E != null) {
                this.nativeAd.E.onReceiveAd(this.nativeAd.b, this.receivedBanner);
            }
        } else {
            this.nativeAd.d = this.receivedBanner.getNativeAd();
            if (this.nativeAd.d == null) {
                // A successful response with no native payload returns without calling d() or any
                // listener.
                return null;
            }
            // A null or ALL type passes the whole banner. A narrower type passes only the payload,
            // after the banner's CSM ad format is copied onto it.
            if (this.nativeAd.D == null || this.nativeAd.D.equals(NativeAd.NativeType.ALL)) {
                this.nativeAd.a(this.receivedBanner);
            } else {
                this.nativeAd.d.setCSMAdFormat(this.receivedBanner.getCSMAdFormat());
                this.nativeAd.a(this.nativeAd.d);
            }
            this.nativeAd.d();
            Debugger.showLog(new LogMessage("NATIVE", "Ad available", 1, DebugCategory.DEBUG));
            // After d(), the CSM format is copied again, but only when it is non-null, so a null
            // format never overwrites one already on the payload.
            if (this.receivedBanner.getCSMAdFormat() != null) {
                this.nativeAd.d.setCSMAdFormat(this.receivedBanner.getCSMAdFormat());
            }
            // When getMainLayout() is non-null, the getFacebookNativeAd() object is first
            // unregistered from any view and then registered on the main layout.
            if (this.nativeAd.isFBNative(this.receivedBanner.getNativeAd()) && this.nativeAd.getMainLayout() != null) {
                this.nativeAd.d.getFacebookNativeAd().unregisterView();
                this.nativeAd.d.getFacebookNativeAd().registerViewForInteraction(this.nativeAd.getMainLayout());
            }
        }
        return null;
    }
}
