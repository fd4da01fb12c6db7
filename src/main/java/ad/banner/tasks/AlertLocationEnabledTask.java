/*
 * Read side of AlertLocationTask: returns the result of isLocationUpdateEnabled on view.b of an
 * AbstractAlertView.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertLocationEnabledTask extends CrashReportTemplate {

    public final AbstractAlertView view;

    public AlertLocationEnabledTask(final AbstractAlertView view) {
        this.view = view;
    }

    @Override
    public Object process() throws Exception {
        return view.b.isLocationUpdateEnabled();
    }

}
