/*
 * CrashReportTemplate subclass that switches location updates on or off through view.b of an
 * AbstractAlertView, using the flag fixed at construction; returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertLocationTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final boolean enabled;

    public AlertLocationTask(final AbstractAlertView view, final boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    @Override
	public Object process() throws Exception {
        view.b.setLocationUpdateEnabled(enabled);
		return null;
    }

}
