// Stand-in for MoPub's SDK (com.mopub.nativeads.MoPubVideoNativeAdRenderer), which no registry serves: the
// placeholder ad has no video, so it renders like the static renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
    public final MediaViewBinder mediaViewBinder;

    public MoPubVideoNativeAdRenderer(MediaViewBinder mediaViewBinder) {
        this.mediaViewBinder = mediaViewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mediaViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        MoPubStaticNativeAdRenderer.setText(view, mediaViewBinder.titleId, ad.title);
        MoPubStaticNativeAdRenderer.setText(view, mediaViewBinder.textId, ad.text);
        MoPubStaticNativeAdRenderer.setText(view, mediaViewBinder.callToActionId, ad.callToAction);
    }
}
