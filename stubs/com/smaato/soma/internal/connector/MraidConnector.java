/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.connector;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.smaato.soma.internal.views.CustomWebView;

/** Keeps the MRAID properties of one ad web view (state, viewability, position, screen size); runs no script. */
public class MraidConnector {
    public final CustomWebView c_4;
    /** The viewable state last reported. */
    public boolean k;
    private String state = "default";
    private final Rect currentPosition = new Rect();
    private final Rect screenSize = new Rect();

    public MraidConnector(CustomWebView webView) {
        this.c_4 = webView;
    }

    public void onCloseUpdateState() { state = "hidden"; }

    /** Takes the web view's current position. */
    public void j() { c_4.getGlobalVisibleRect(currentPosition); }

    /** Takes all properties again. */
    public void k() {
        j();
        l();
    }

    /** Takes the screen size, which changes with the orientation. */
    public void l() {
        DisplayMetrics metrics = c_4.getContext().getResources().getDisplayMetrics();
        screenSize.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public void notifyViewableStateChanged(boolean viewable) { k = viewable; }

    public String getState() { return state; }

    public Rect getScreenSize() { return screenSize; }
}
