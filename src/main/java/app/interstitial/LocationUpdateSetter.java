/*
 * Sets the location-update flag on the object MultiFormatInterstitial.a returns for the wrapped
 * interstitial, inside a CrashReportTemplate process() override.
 */
package app.interstitial;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class LocationUpdateSetter extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;
    public final boolean locationUpdateEnabled;

    public LocationUpdateSetter(MultiFormatInterstitial interstitial, boolean locationUpdateEnabled) {
        this.interstitial = interstitial;
        this.locationUpdateEnabled = locationUpdateEnabled;
    }

    @Override
    public Object process() throws Exception {
        MultiFormatInterstitial.a(this.interstitial).setLocationUpdateEnabled(this.locationUpdateEnabled);
        // The task only has a side effect, so process() returns null.
        return null;
    }
}
