/*
 * Writes the publisher id fixed at construction into the ad settings from view.b of an
 * AbstractAlertView, the way AlertAdspaceIdTask sets the adspace id; returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertPublisherIdTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final int publisherId;

    public AlertPublisherIdTask(final AbstractAlertView view, final int publisherId) {
        this.view = view;
        this.publisherId = publisherId;
    }

    @Override
	public Object process() throws Exception {
        view.b.getAdSettings().setPublisherId(publisherId);
		return null;
    }

}
