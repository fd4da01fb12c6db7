/*
 * Runs when the slide-out animation ends, handing itself to a new BannerHideTask so that task can
 * reach the slide task stored here.
 */
package ad.banner.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hides the banner once the slide-out ends.
 */
public class SlideOutAnimatorListener extends AnimatorListenerAdapter {

    public final BannerSlideAnimTask task;

    public SlideOutAnimatorListener(final BannerSlideAnimTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new BannerHideTask(this).execute();
    }
}
