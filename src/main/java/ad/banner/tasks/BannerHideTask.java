/*
 * Hides the banner reached through a SlideOutAnimatorListener by setting it and the views from
 * ToasterBanner.c and ToasterBanner.d to GONE; BannerSlideInTask makes the same three VISIBLE.
 */
package ad.banner.tasks;

import android.view.View;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerHideTask extends CrashReportTemplate {

    public final SlideOutAnimatorListener holder;

    public BannerHideTask(final SlideOutAnimatorListener holder) {
        this.holder = holder;
    }

    @Override
	public Object process() throws Exception {
        holder.task.banner.setVisibility(View.GONE);
        ToasterBanner.c(holder.task.banner).setVisibility(View.GONE);
        ToasterBanner.d(holder.task.banner).setVisibility(View.GONE);
		return null;
    }

}
