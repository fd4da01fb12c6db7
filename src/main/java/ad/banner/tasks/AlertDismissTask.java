/*
 * Dismisses the AlertDialog an AbstractAlertView holds, if there is one, then clears the view's
 * reference to it.
 */
package ad.banner.tasks;

import android.app.AlertDialog;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertDismissTask extends CrashReportTemplate {

    public final AbstractAlertView view;

    public AlertDismissTask(final AbstractAlertView view) {
        this.view = view;
    }

    @Override
	public Object process() throws Exception {
        AlertDialog alert = view.a();
        // With no dialog held nothing happens, and clearing the reference after dismissal makes a
        // second run do nothing as well.
        if (alert != null) {
            alert.dismiss();
            view.a((AlertDialog) null);
        }
		return null;
    }

}
