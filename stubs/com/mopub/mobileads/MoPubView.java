// Stand-in for MoPub's banner view (com.mopub.mobileads.MoPubView, in the project's fork with its
// obfuscated members), which no registry serves: called members only. Its ad is a plain placeholder.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.network.AdResponse;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    /** The controller that loads and refreshes the ad. */
    public AdViewController a;
    /** Class name of the network adapter of the shown ad. */
    public String b;
    public BannerAdListener g;
    /** Keep showing while the screen is locked. */
    public boolean h;
    public AdResponse adResponse;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new AdViewController(context, this);
    }

    public void loadAd() {
        if (a != null) {
            a.loadAd();
        }
    }

    public void forceRefresh() {
        if (a != null) {
            a.f();
        }
    }

    public void destroy() {
        if (a != null) {
            a.p();
            a = null;
        }
        removeAllViews();
    }

    public void setAdUnitId(String adUnitId) {
        if (a != null) {
            a.setAdUnitId(adUnitId);
        }
    }

    public void setAutorefreshEnabled(boolean enabled) {
        if (a != null) {
            a.b(enabled);
        }
    }

    public void setBannerAdListener(BannerAdListener listener) {
        g = listener;
    }

    public BannerAdListener getBannerAdListener() {
        return g;
    }

    public AdViewController getAdViewController() {
        return a;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdVisibility(int visibility) {
    }

    public void invalidateBannerAdapter() {
    }

    public void adLoadingStarted() {
    }

    /** Puts the loaded ad's view in place, at the 320x50 banner size. */
    public void setAdContentView(View view, AdResponse response) {
        adResponse = response;
        b = response.getCustomEventClassName();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        addView(view, new LayoutParams((int) (320 * density), (int) (50 * density), android.view.Gravity.CENTER));
    }

    /** The ad has loaded. */
    public void c() {
        if (g != null) {
            g.onBannerLoaded(this);
        }
    }

    /** The ad of the given adapter class is ready. */
    public void a(String className) {
    }

    /** Every attempt failed. */
    public void a(MoPubErrorCode errorCode) {
        if (g != null) {
            g.onBannerFailed(this, errorCode);
        }
    }

    /** One attempt failed; true when another one was started. */
    public boolean b(MoPubErrorCode errorCode) {
        return a != null && a.b(errorCode);
    }

    /** The ad was shown. */
    public void j() {
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
