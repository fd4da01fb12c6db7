/*
 * CrashReportTemplate subclass that returns the user settings obtained from view.b of an
 * AbstractAlertView, as they are.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertUserSettingsTask extends CrashReportTemplate {

    public final AbstractAlertView view;

    public AlertUserSettingsTask(final AbstractAlertView view) {
        this.view = view;
    }

    @Override
	public Object process() throws Exception {
        return view.b.getUserSettings();
    }

}
