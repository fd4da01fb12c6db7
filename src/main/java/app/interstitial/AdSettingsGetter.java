/*
 * Reads the AdSettings from the object that MultiFormatInterstitial.a returns for the wrapped
 * interstitial, doing the read inside a CrashReportTemplate process() override and returning it as
 * an Object.
 */
package app.interstitial;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class AdSettingsGetter extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;

    public AdSettingsGetter(MultiFormatInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public Object process() throws Exception {
        return MultiFormatInterstitial.a(this.interstitial).getAdSettings();
    }
}
