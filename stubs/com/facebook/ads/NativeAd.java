/* Stand-in for Facebook Audience Network's native ad (not served by any registry): only the members the project calls. */
package com.facebook.ads;

import android.view.View;

public class NativeAd {
    private View registeredView;

    public void registerViewForInteraction(View view) { registeredView = view; }

    public void unregisterView() { registeredView = null; }
}
