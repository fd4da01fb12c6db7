/*
 * Reads the location-update flag from the object MultiFormatInterstitial.a returns for the wrapped
 * interstitial. The flag is boxed as a Boolean because process() returns Object.
 */
package app.interstitial;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class LocationUpdateGetter extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;

    public LocationUpdateGetter(MultiFormatInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public Object process() throws Exception {
        return Boolean.valueOf(MultiFormatInterstitial.a(this.interstitial).isLocationUpdateEnabled());
    }
}
