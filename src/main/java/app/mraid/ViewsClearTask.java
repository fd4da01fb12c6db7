/*
 * Removes any pending post of the draw-check task from ViewsState's handler, then clears the
 * stored views and callback, so a DrawCheckTask that still runs takes its no-views branch.
 */
package app.mraid;

import android.view.View;

import com.smaato.soma.CrashReportTemplate;

public final class ViewsClearTask extends CrashReportTemplate {

    @Override
    public Object process() throws Exception {
        ViewsState.handler().removeCallbacks(ViewsState.drawCheckTask());
        ViewsState.setViews((View[]) null);
        ViewsState.setCallback((Runnable) null);
        return null;
    }
}
