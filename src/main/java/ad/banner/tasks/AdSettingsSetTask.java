/*
 * Write side of AdSettingsGetTask: passes the given AdSettings to setAdSettings on the object
 * ToasterBanner.c returns for the banner, and returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AdSettings;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class AdSettingsSetTask extends CrashReportTemplate {

    public final ToasterBanner banner;
    public final AdSettings settings;

    public AdSettingsSetTask(final ToasterBanner banner, final AdSettings settings) {
        this.banner = banner;
        this.settings = settings;
    }

    @Override
	public Object process() throws Exception {
        ToasterBanner.c(banner).setAdSettings(settings);
		return null;
    }

}
