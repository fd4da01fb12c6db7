/*
 * Starts a banner load for an AbstractAlertView only when AbstractAlertView.a(view) is an
 * Activity; otherwise it logs an error and loads nothing. The load runs on a new thread via
 * AsyncBannerLoadRunnable, so process returns null without waiting.
 */
package ad.banner.tasks;

import android.app.Activity;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.internal.utilities.Controller;

public class AlertShowTask extends CrashReportTemplate {

    public final AbstractAlertView view;

    public AlertShowTask(final AbstractAlertView view) {
        this.view = view;
    }

    @Override
	public Object process() throws Exception {
        if ((AbstractAlertView.a(view) instanceof Activity)) {
            // c runs, followed by the success report, only while the Controller singleton says
            // initialization is due.
            if (Controller.getInstance().isShouldInit()) {
                view.c();
                Controller.getInstance().sdkInitSuccess();
            }
            new Thread(new AsyncBannerLoadRunnable(this)).start();
        } else {
            Debugger.showLog(new LogMessage(AbstractAlertView.TAG, "AlertBanner supports only Activity context and not ApplicationContext", 1, DebugCategory.ERROR));
        }
		return null;
    }
}
