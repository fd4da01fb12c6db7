/*
 * Click handler that logs a debug message, then asks its ExpandedBannerActivity to exit through
 * exitCurrentActivity; the clicked view is not used.
 */
package ad.banner.tasks;

import android.view.View;

import com.smaato.soma.ExpandedBannerActivity;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;

public class ExpandedCloseClickListener implements View.OnClickListener {

    public final ExpandedBannerActivity activity;

    public ExpandedCloseClickListener(final ExpandedBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Logging comes first, so the message is recorded even if exiting throws.
        Debugger.showLog(new LogMessage("ExpandedBannerActivity", "ExpandedBannerActivity being finish invoked from manageCloseButton", 1, DebugCategory.DEBUG));
        activity.exitCurrentActivity();
    }
}
