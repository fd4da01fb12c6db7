/*
 * CrashReportTemplate subclass that passes a BannerStateListener to setBannerStateListener on the
 * object ToasterBanner.c returns for the banner; returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.BannerStateListener;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerListenerTask extends CrashReportTemplate {

    public final ToasterBanner banner;
    public final BannerStateListener listener;

    public BannerListenerTask(final ToasterBanner banner, final BannerStateListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    @Override
	public Object process() throws Exception {
        ToasterBanner.c(banner).setBannerStateListener(listener);
		return null;
    }
}
