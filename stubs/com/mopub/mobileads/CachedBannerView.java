// Stand-in for the banner view with a second, pre-cached adapter in the project's MoPub fork
// (com.mopub.mobileads.CachedBannerView), which no registry serves: called members only.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;

import com.brivirel.ads.advertiser.AdNetwork;

public class CachedBannerView extends MoPubView {

    /** The adapters of the shown [0] and the cached [1] banner. */
    public CustomEventBannerAdapter[] j = new CustomEventBannerAdapter[2];
    /** The adapter class names of the shown [0] and the cached [1] banner. */
    public String[] i = new String[2];

    public CachedBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the given adapter the shown one. */
    public void a(CustomEventBannerAdapter adapter) {
        j[0] = adapter;
    }

    public AdNetwork getFutureAdNetwork() {
        return AdNetwork.getByBannerClassName(i[1] != null ? i[1] : b);
    }

    public AdViewController.A9BiddingDataProvider getA9BiddingDataProvider() {
        return null;
    }

    /** The cached banner has been put in place. */
    public void f() {
        c();
    }
}
