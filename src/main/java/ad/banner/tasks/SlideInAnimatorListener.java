package ad.banner.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Settles the slid-in banner on its final position once the slide-in ends.
 */
public class SlideInAnimatorListener extends AnimatorListenerAdapter {

    public final BannerSlideInTask task;
    public final int position;

    public SlideInAnimatorListener(final BannerSlideInTask task, final int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new BannerSlideUpAnimTask(this).execute();
    }
}
