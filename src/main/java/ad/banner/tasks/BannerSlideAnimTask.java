/*
 * Slides a ToasterBanner down out of view with a 300 ms translationY animation, attaching a
 * SlideOutAnimatorListener built from this task. Any exception is caught and ignored, so a failure
 * means no animation and a null result.
 */
package ad.banner.tasks;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.ToasterBanner;

public class BannerSlideAnimTask extends CrashReportTemplate {

    public final ToasterBanner banner;


    public BannerSlideAnimTask(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
	public Object process() throws Exception {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) banner.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
            int deviceHeight = displaymetrics.heightPixels - ToasterBanner.e(banner).getMeasuredHeight();
            int[] location = new int[2];
            banner.getLocationOnScreen(location);
            // positionBottom reduces to the height of ToasterBanner.e(banner) minus the banner
            // height: display 1920, e height 1000 and banner 150 give deviceHeight 920 and
            // positionBottom 850, so the banner moves from 850 to 1000.
            int positionBottom = displaymetrics.heightPixels - banner.getMeasuredHeight() - deviceHeight;
            // Animates only when the banner's top on screen lies above the display's bottom edge.
            if (location[1] < displaymetrics.heightPixels) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(banner, "translationY", positionBottom, ToasterBanner.e(banner).getMeasuredHeight());
                objectAnimator.setDuration(300);
                objectAnimator.addListener(new SlideOutAnimatorListener(this));
                objectAnimator.start();
            }
        } catch (Exception e) {
            // ignore
        }
		return null;
    }

}
