/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.views;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    public CustomWebView(Context context) {
        super(context);
    }
}
