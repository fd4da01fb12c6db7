/*
 * CrashReportTemplate subclass that adds a listener to a BaseView's ad downloader; process returns
 * null.
 */
package ad.banner.tasks;

import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BaseView;
import com.smaato.soma.CrashReportTemplate;

public class AdListenerAddTask extends CrashReportTemplate {

    public final BaseView view;
    public final AdListenerInterface listener;

    public AdListenerAddTask(final BaseView view, final AdListenerInterface listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
	public Object process() throws Exception {
        // The downloader is looked up when process runs, not when the task is built.
        view.getAdDownloader().addAdListener(listener);
		return null;
    }

}
