// Stand-in for MoPub's banner controller (com.mopub.mobileads.AdViewController, in the project's fork with
// its obfuscated members), which no registry serves: called members only. A load puts a plain placeholder
// ad into the view; refreshing repeats the load after the refresh time that the optimizer's banner config
// gives the ad's network.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.ads.optimizer.AdsOptimizer;

import com.brivirel.ads.advertiser.AdNetwork;
import com.mopub.network.AdResponse;

public class AdViewController {

    public interface A9BiddingDataProvider {
        void getKeyWords();
    }

    public static final int DEFAULT_REFRESH_TIME_MILLIS = 60000;

    public final Context context;
    public MoPubView view;
    public String adUnitId;
    public boolean autoRefresh = true;
    public boolean paused;
    public Integer refreshTimeMillis = DEFAULT_REFRESH_TIME_MILLIS;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refresh = this::loadAd;

    public AdViewController(Context context, MoPubView view) {
        this.context = context;
        this.view = view;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        handler.removeCallbacks(refresh);
        MoPubView target = view;
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> {
                if (!target.b(MoPubErrorCode.MISSING_AD_UNIT_ID)) {
                    target.a(MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
            });
            return;
        }
        target.adLoadingStarted();
        handler.post(() -> {
            if (view == null) {
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.rgb(255, 200, 0));
            AdResponse response = new AdResponse("com.mopub.mobileads.HtmlBanner", adUnitId);
            target.setAdContentView(ad, response);
            refreshTimeMillis = AdsOptimizer.instance.bannerConfig().getRefreshInterval(
                    AdNetwork.getByBannerClassName(response.getCustomEventClassName()), DEFAULT_REFRESH_TIME_MILLIS);
            target.a(response.getCustomEventClassName());
            target.c();
            target.j();
            m();
        });
    }

    /** Another attempt after a failure: the stand-in has no other network to try. */
    public boolean b(MoPubErrorCode errorCode) {
        return false;
    }

    public void b(boolean enabled) {
        autoRefresh = enabled;
        if (enabled) {
            m();
        } else {
            a();
        }
    }

    /** Cancels the refresh timer. */
    public void a() {
        handler.removeCallbacks(refresh);
    }

    /** Loads again at once. */
    public void f() {
        loadAd();
    }

    public Integer i() {
        return refreshTimeMillis;
    }

    /** Schedules the next refresh when refreshing is on. */
    public void m() {
        handler.removeCallbacks(refresh);
        if (autoRefresh && !paused && refreshTimeMillis != null && refreshTimeMillis > 0) {
            handler.postDelayed(refresh, refreshTimeMillis);
        }
    }

    /** Resumes refreshing. */
    public void o() {
        paused = false;
        m();
    }

    /** Pauses refreshing. */
    public void p() {
        paused = true;
        a();
    }

    public void setQBRefreshTimeMillis(Integer millis) {
        if (millis != null) {
            refreshTimeMillis = millis;
        }
    }
}
