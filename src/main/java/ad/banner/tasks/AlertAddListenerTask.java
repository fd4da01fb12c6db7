/*
 * CrashReportTemplate subclass that adds a listener through the b member of an AbstractAlertView
 * and returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.CrashReportTemplate;

public class AlertAddListenerTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final AdListenerInterface listener;

    public AlertAddListenerTask(final AbstractAlertView view, final AdListenerInterface listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
	public Object process() throws Exception {
        // Goes through view.b directly, where the BaseView tasks go through getAdDownloader.
        view.b.addAdListener(listener);
		return null;
    }

}
