/*
 * CrashReportTemplate subclass that only calls ToasterBanner.a on the banner, without the
 * Controller check or load that BannerInitLoadTask adds.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerInitTask extends CrashReportTemplate {

    public final ToasterBanner banner;

    public BannerInitTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        com.smaato.soma.ToasterBanner.a(banner);
		return null;
    }

}
