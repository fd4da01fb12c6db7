/*
 * Shows a ToasterBanner and slides it up: it adds a layout rule, makes three views VISIBLE, then
 * animates translationY over 300 ms to 20 pixels past the rest position, handing that rest
 * position to a SlideInAnimatorListener.
 */
package ad.banner.tasks;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerSlideInTask extends CrashReportTemplate {

    public final ToasterBanner banner;

    public BannerSlideInTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        ((RelativeLayout.LayoutParams) ToasterBanner.c(banner).getLayoutParams()).addRule(12);
        ToasterBanner.c(banner).requestLayout();
        banner.setVisibility(View.VISIBLE);
        ToasterBanner.c(banner).setVisibility(View.VISIBLE);
        ToasterBanner.d(banner).setVisibility(View.VISIBLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) banner.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
        int deviceHeight = displaymetrics.heightPixels - ToasterBanner.e(banner).getMeasuredHeight();
        int[] location = new int[2];
        banner.getLocationOnScreen(location);

        // Same derivation as BannerSlideAnimTask: with e height 1000 and banner height 150,
        // positionBottom is 850, so the banner starts at 1000 and overshoots to 830.
        int positionBottom = displaymetrics.heightPixels - banner.getMeasuredHeight() - deviceHeight;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(banner, "translationY", ToasterBanner.e(banner).getMeasuredHeight(), positionBottom - 20);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        // The listener receives positionBottom, not the overshoot value.
        objectAnimator.addListener(new SlideInAnimatorListener(this, positionBottom));
		return null;
    }
}
