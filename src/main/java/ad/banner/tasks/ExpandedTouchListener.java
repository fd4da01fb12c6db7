/*
 * Touch handler that executes a TouchFocusTask for every event and returns its result, unboxed, as
 * the consumed flag; TouchFocusTask.process itself returns false.
 */
package ad.banner.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.smaato.soma.ExpandedBannerActivity;

public class ExpandedTouchListener implements View.OnTouchListener {

    public ExpandedTouchListener(final ExpandedBannerActivity activity) {}

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return (Boolean) new TouchFocusTask(this, event, view).execute();
    }

}
