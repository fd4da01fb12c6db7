// Stand-in for MoPub's SDK (com.mopub.nativeads.MoPubNative), which no registry serves: called members only. A
// request delivers one placeholder ad rendered by the last registered renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public final Context context;
    public final String adUnitId;
    public MoPubNativeNetworkListener listener;
    public final List<MoPubAdRenderer> renderers = new ArrayList<>();
    public Map<String, Object> localExtras;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    /**
     * No request goes out in this stub: it posts a placeholder ad, or EMPTY_AD_RESPONSE, to the
     * main thread, while MoPub's MoPubNative asks its ad server.
     */
    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId) || renderers.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.EMPTY_AD_RESPONSE);
            } else {
                listener.onNativeLoad(new NativeAd(renderers.get(renderers.size() - 1)));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
