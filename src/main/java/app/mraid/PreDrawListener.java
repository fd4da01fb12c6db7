/*
 * One-shot pre-draw listener: on its view's next pre-draw it removes itself and calls
 * ViewsState.markViewReady, returning true so that drawing pass goes ahead.
 */
package app.mraid;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View view;

    public PreDrawListener(DrawCheckTask task, View view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewsState.markViewReady();
        return true;
    }
}
