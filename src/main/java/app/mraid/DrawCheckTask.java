/*
 * Checks each view stored in ViewsState. A view that already has a size calls
 * ViewsState.markViewReady at once, and any other view gets a PreDrawListener that makes that call
 * just before the view is next drawn. With no stored views, ViewsState.finish is called instead.
 */
package app.mraid;

import android.view.View;

import com.smaato.soma.CrashReportTemplate;

public class DrawCheckTask extends CrashReportTemplate {

    public DrawCheckTask(final DrawCheckStarter starter) {}

    @Override
    public Object process() throws Exception {
        View[] views = ViewsState.views;

        if(views == null) {
            ViewsState.finish();
        } else {
            for (final View view : views) {
                // Either dimension above zero is enough: a view 0 wide and 10 high counts as
                // sized.
                if (view.getHeight() > 0 || view.getWidth() > 0) {
                    ViewsState.markViewReady();
                } else { // no size yet: wait until it is about to be drawn
                    view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, view));
                }
            }
        }

        return null;
    }
}
