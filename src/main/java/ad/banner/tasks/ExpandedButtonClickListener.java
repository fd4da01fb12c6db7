/*
 * Click handler for an ExpandedBannerActivity that takes one of two paths, depending on whether
 * ExpandedBannerActivity.a(activity) is null.
 */
package ad.banner.tasks;

import android.os.Message;
import android.view.View;

import com.smaato.soma.ActivityIntentHandler;
import com.smaato.soma.ExpandedBannerActivity;
import com.smaato.soma.bannerutilities.AbstractBannerPackage;

public class ExpandedButtonClickListener implements View.OnClickListener {

    public final ExpandedBannerActivity activity;

    public ExpandedButtonClickListener(final ExpandedBannerActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        // When set, the current package, if any, gets setIsOrmmaCloseMsgSent(true), message 105
        // goes to that object's banner animator handler, and the method returns early.
        if (ExpandedBannerActivity.a(activity) != null) {
            AbstractBannerPackage banner = activity.getCurrentPackage();
            if (banner != null) {
                banner.setIsOrmmaCloseMsgSent(true);
            }
            Message message = ExpandedBannerActivity.a(activity).getBannerAnimatorHandler().obtainMessage(105);
            ExpandedBannerActivity.a(activity).getBannerAnimatorHandler().sendMessage(message);
            return;
        }
        // Otherwise the URL from ExpandedBannerActivity.b(activity) opens in a browser app, then
        // ExpandedBannerActivity.c runs.
        ActivityIntentHandler.openBrowserApp(ExpandedBannerActivity.b(activity).getUrl(), activity);
        ExpandedBannerActivity.c(activity);
    }

}
