/*
 * CrashReportTemplate subclass that removes a listener from a BaseView's ad downloader and hands
 * back whatever removeAdListener returns, where the add task returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BaseView;
import com.smaato.soma.CrashReportTemplate;

public class AdListenerRemoveTask extends CrashReportTemplate {

    public final BaseView view;
    public final AdListenerInterface listener;

    public AdListenerRemoveTask(final BaseView view, final AdListenerInterface listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public Object process() throws Exception {
        return view.getAdDownloader().removeAdListener(listener);
    }
}
