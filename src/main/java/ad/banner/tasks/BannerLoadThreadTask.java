/*
 * Starts a load for a BaseView: it may run the init step, advances the loading state with
 * transitionLoadXml, and gives that call's boolean to a GcRunnable on a new thread.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.statemachine.BannerState;
import com.smaato.soma.internal.utilities.Controller;

public class BannerLoadThreadTask extends CrashReportTemplate {

    public final BaseView view;

    public BannerLoadThreadTask(final BaseView view) {
        this.view = view;
    }

    @Override
	public Object process() throws Exception {
        // Init needs both Controller's flag and a banner not in STATE_BANNEREXPANDED; an expanded
        // banner skips it.
        if (Controller.getInstance().isShouldInit() && view.getBannerState().getCurrentState() != BannerState.State.STATE_BANNEREXPANDED) {
            view.c();
            Controller.getInstance().sdkInitSuccess();
        }
        boolean force = view.getLoadingState().transitionLoadXml();
        new Thread(new GcRunnable(this, force)).start();
		return null;
    }
}
