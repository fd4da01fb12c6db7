/*
 * Calls disappear on a ToasterBanner, then tears it down: ToasterBanner.b, removal of all child
 * views, and clearing its context.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerDisappearTask extends CrashReportTemplate {

    public final ToasterBanner banner;

    public BannerDisappearTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        banner.disappear();
        // An exception in any teardown step is swallowed and skips the steps after it; disappear
        // sits outside this try, so its failures are not caught here.
        try {
            ToasterBanner.b(banner);
            banner.removeAllViews();
            banner.setContext(null);
        } catch (Exception ex) {
            // ignore exception when cleaning up view
		}
		return null;
    }
}
