/*
 * CrashReportTemplate subclass that moves the banner reached through a SlideInAnimatorListener
 * from holder.position minus 20 down to holder.position over 100 ms; with position 850 it runs 830
 * to 850.
 */
package ad.banner.tasks;

import android.animation.ObjectAnimator;

import com.smaato.soma.CrashReportTemplate;

public class BannerSlideUpAnimTask extends CrashReportTemplate {

    public final SlideInAnimatorListener holder;

    public BannerSlideUpAnimTask(final SlideInAnimatorListener holder) {
        this.holder = holder;
    }

    @Override
	public Object process() throws Exception {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.task.banner, "translationY", holder.position - 20, holder.position);
        objectAnimator.setDuration(100);
        objectAnimator.start();
		return null;
    }
}
