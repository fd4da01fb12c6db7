/*
 * Turns location updates on or off on a BaseView's ad downloader, looked up when process runs; the
 * BaseView counterpart of AlertLocationTask.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;
import com.smaato.soma.CrashReportTemplate;

public class LocationUpdateTask extends CrashReportTemplate {

    public final BaseView view;
    public final boolean enabled;

    public LocationUpdateTask(final BaseView view, final boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
	public Object process() throws Exception {
        view.getAdDownloader().setLocationUpdateEnabled(enabled);
		return null;
    }

}
