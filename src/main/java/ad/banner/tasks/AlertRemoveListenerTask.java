/*
 * CrashReportTemplate subclass that removes a listener through view.b of an AbstractAlertView.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.CrashReportTemplate;

public class AlertRemoveListenerTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final AdListenerInterface listener;

    public AlertRemoveListenerTask(final AbstractAlertView view, final AdListenerInterface listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public Object process() throws Exception {
        view.b.removeAdListener(listener);
        // Returns false whatever removeAdListener did, unlike AdListenerRemoveTask, which passes
        // the removal result through.
        return false;
    }
}
