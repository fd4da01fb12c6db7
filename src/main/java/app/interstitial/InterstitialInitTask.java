/*
 * Starts a multi-format interstitial load. It reports SDK init success to the Controller only when
 * isShouldInit() is true, tags the ad settings with MULTI_AD_FORMAT_INTERSTITIAL, and then calls
 * asyncLoadNewBanner on the object MultiFormatInterstitial.a returns.
 */
package app.interstitial;

import com.smaato.soma.AdType;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.utilities.Controller;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class InterstitialInitTask extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;

    public InterstitialInitTask(MultiFormatInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public Object process() throws Exception {
        // When isShouldInit() is false, the init report is skipped and the load still goes ahead.
        if (Controller.getInstance().isShouldInit()) {
            Controller.getInstance().sdkInitSuccess();
        }
        this.interstitial.getAdSettings().setAdType(AdType.MULTI_AD_FORMAT_INTERSTITIAL);
        MultiFormatInterstitial.a(this.interstitial).asyncLoadNewBanner();
        return null;
    }
}
