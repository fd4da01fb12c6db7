/*
 * Gives a view focus when a down or up touch arrives and the view lacks it; process returns false,
 * and the listener argument is not stored.
 */
package ad.banner.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.smaato.soma.CrashReportTemplate;

public class TouchFocusTask extends CrashReportTemplate {

    public final MotionEvent event;
    public final View view;

    public TouchFocusTask(final ExpandedTouchListener listener,
                          final MotionEvent event, final View view) {
        this.event = event;
        this.view = view;
    }

    @Override
    public Object process() throws Exception {
        int action = event.getAction();
        // Move events and views that already have focus are left alone.
        if (((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) && (!view.hasFocus())) {
            view.requestFocus();
        }
        return false;
    }
}
