package app.common.utils;

import android.view.View;

import com.brivirel.ads.advertiser.AdNetwork;
import com.mopub.nativeads.MoPubAdRenderer;

/**
 * Tags a native ad's view with the network of the renderer that drew it.
 */
public final class FileUtils {

    public static void bindRenderer(MoPubAdRenderer renderer, View adView) {
        String name = renderer.getClass().getSimpleName();
        AdNetwork network = AdNetwork.MOPUB;
        if (name.startsWith("GooglePlayServices")) {
            network = AdNetwork.ADMOB;
        } else if (name.startsWith("Facebook")) {
            network = AdNetwork.FACEBOOK;
        }
        adView.setTag(network);
    }
}
