/*
 * CrashReportTemplate subclass that hands a Context to an AbstractAlertView through a(context) and
 * only then calls its c method, returning null.
 */
package ad.banner.tasks;

import android.content.Context;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertContextShowTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final Context context;

    public AlertContextShowTask(final AbstractAlertView view, final Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
	public Object process() throws Exception {
        view.a(context);
        view.c();
		return null;
    }
}
