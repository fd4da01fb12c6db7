/*
 * Writes the given AdSettings onto the object that MultiFormatInterstitial.a returns for the
 * wrapped interstitial, doing the write inside a CrashReportTemplate process() override.
 */
package app.interstitial;

import com.smaato.soma.AdSettings;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class AdSettingsSetter extends CrashReportTemplate {
    public final AdSettings adSettings;
    public final MultiFormatInterstitial interstitial;

    public AdSettingsSetter(MultiFormatInterstitial interstitial, AdSettings adSettings) {
        this.interstitial = interstitial;
        this.adSettings = adSettings;
    }

    @Override
    public Object process() throws Exception {
        MultiFormatInterstitial.a(this.interstitial).setAdSettings(this.adSettings);
        // The task only has a side effect, so process() returns null.
        return null;
    }
}
