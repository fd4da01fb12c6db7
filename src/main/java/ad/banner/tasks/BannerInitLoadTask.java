/*
 * Prepares a ToasterBanner and starts a fresh load. ToasterBanner.a and the success report run
 * only while Controller says init is due; then the banner disappears, ToasterBanner.c(banner)
 * starts an async load, and a GC is requested.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;
import com.smaato.soma.internal.utilities.Controller;

public class BannerInitLoadTask extends CrashReportTemplate {

    public final ToasterBanner banner;

    public BannerInitLoadTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        if (Controller.getInstance().isShouldInit()) {
            ToasterBanner.a(banner);
            Controller.getInstance().sdkInitSuccess();
        }
        banner.disappear();
        ToasterBanner.c(banner).asyncLoadNewBanner();
        System.gc();
        return null;
    }

}
