/*
 * CrashReportTemplate subclass that only calls c on a BaseView and returns null;
 * BannerLoadThreadTask makes the same call behind its init checks.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;
import com.smaato.soma.CrashReportTemplate;

public class ViewRefreshTask extends CrashReportTemplate {

    public final BaseView view;

    public ViewRefreshTask(final BaseView view) {
        this.view = view;
    }

    @Override
	public Object process() throws Exception {
        view.c();
		return null;
    }
}
