/*
 * Writes the adspace id fixed at construction into the ad settings obtained from view.b of an
 * AbstractAlertView; process returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.CrashReportTemplate;

public class AlertAdspaceIdTask extends CrashReportTemplate {

    public final AbstractAlertView view;
    public final int adspaceId;

    public AlertAdspaceIdTask(final AbstractAlertView view, final int adspaceId) {
        this.view = view;
        this.adspaceId = adspaceId;
    }

    @Override
	public Object process() throws Exception {
        view.b.getAdSettings().setAdspaceId(adspaceId);
		return null;
    }

}
