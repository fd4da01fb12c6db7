/*
 * Writes the given UserSettings onto the object that MultiFormatInterstitial.a returns for the
 * wrapped interstitial, doing the write inside a CrashReportTemplate process() override.
 */
package app.interstitial;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;

public class UserSettingsSetter extends CrashReportTemplate {
    public final MultiFormatInterstitial interstitial;
    public final UserSettings userSettings;

    public UserSettingsSetter(MultiFormatInterstitial interstitial, UserSettings userSettings) {
        this.interstitial = interstitial;
        this.userSettings = userSettings;
    }

    @Override
    public Object process() throws Exception {
        MultiFormatInterstitial.a(this.interstitial).setUserSettings(this.userSettings);
        // The task only has a side effect, so process() returns null.
        return null;
    }
}
