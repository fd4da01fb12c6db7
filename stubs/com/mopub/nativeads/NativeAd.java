// Stand-in for MoPub's SDK (com.mopub.nativeads.NativeAd), which no registry serves: called members only. It
// carries the placeholder ad's texts; a tap on the prepared view counts as a click.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public final MoPubAdRenderer renderer;
    public final String title = "Ad";
    public final String text = "Placeholder native ad";
    public final String callToAction = "Open";
    public MoPubNativeEventListener listener;

    public NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
