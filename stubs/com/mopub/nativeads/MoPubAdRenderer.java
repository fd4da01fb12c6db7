// Stand-in for MoPub's SDK (com.mopub.nativeads.MoPubAdRenderer), which no registry serves: called members only.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, NativeAd ad);
}
