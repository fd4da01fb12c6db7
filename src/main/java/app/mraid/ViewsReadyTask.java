/*
 * Runs the callback at once if ViewsState is already ready. Otherwise it stores the views and
 * callback, sets the pending count to the number of views and posts the draw-check task.
 */
package app.mraid;

import android.view.View;

import com.smaato.soma.CrashReportTemplate;

public final class ViewsReadyTask extends CrashReportTemplate {

    public final Runnable callback;
    public final View[] views;

    public ViewsReadyTask(Runnable callback, View[] views) {
        this.callback = callback;
        this.views = views;
    }

    @Override
    public Object process() throws Exception {
        if(ViewsState.ready) {
            callback.run();
        } else if(views != null) {
            ViewsState.setViews(views);
            ViewsState.setCallback(callback);
            ViewsState.pendingCount = ViewsState.views.length;
            ViewsState.handler().post(ViewsState.drawCheckTask());
        }

        return null;
    }
}
