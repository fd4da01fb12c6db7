/*
 * CrashReportTemplate subclass that returns the ad settings read from the object ToasterBanner.c
 * gives for the stored banner.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class AdSettingsGetTask extends CrashReportTemplate {

    public final ToasterBanner banner;

    public AdSettingsGetTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        return ToasterBanner.c(banner).getAdSettings();
    }

}
