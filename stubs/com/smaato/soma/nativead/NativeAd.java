/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.nativead.NativeAdReceiveRunnable;
import app.nativead.NativeAdResponseHandler;

import com.moat.analytics.mobile.sma.NativeDisplayTracker;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.internal.requests.settings.UserSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A native ad. The SDK's own steps are the project's app/nativead tasks: the response goes to
 * NativeAdResponseHandler and a finished ad to E through NativeAdReceiveRunnable.
 */
public class NativeAd implements AdListenerInterface {
    public enum NativeType { ALL }

    public interface NativeAdListener {
        void onError(ErrorCode errorCode, String message);
    }

    public NativeAdListener A;
    public NativeType D;
    public AdListenerInterface E;
    public Context F;
    public boolean G;
    public AdDownloaderInterface b;
    public ReceivedBannerInterface c;
    public NativeAdData d;
    public UserSettings e = new UserSettings();
    public AdSettings f = new AdSettings();
    public AdDownloaderInterface g;
    public String s;
    public TextView w;
    public WeakReference<NativeAd> y;

    private final AtomicInteger pendingImages = new AtomicInteger();
    private final List<NativeDisplayTracker.MoatUserInteractionType> interactions = new ArrayList<>();
    private RelativeLayout mainLayout;
    private NativeAdData shownAd;
    private boolean impressionSent;

    public NativeAd(Context context) {
        this.F = context;
    }

    @Override
    public void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        new NativeAdResponseHandler(this, banner, downloader).execute();
    }

    /** Shows the whole response. */
    public void a(ReceivedBannerInterface banner) { shownAd = banner.getNativeAd(); }

    /** Shows the given content. */
    public void a(NativeAdData content) { shownAd = content; }

    public void a(RelativeLayout layout) { mainLayout = layout; }

    /** True while the impression of the ad's own layout is still to be counted. */
    public boolean a(View view) { return view != null && view == mainLayout && !impressionSent; }

    public static void a(NativeAd ad, NativeDisplayTracker.MoatUserInteractionType type) { ad.interactions.add(type); }

    /** Images still loading. */
    public AtomicInteger b() { return pendingImages; }

    /** Counts the impression. */
    public void c() { impressionSent = true; }

    /** Reports the ad to E once no image is loading any more. */
    public void d() {
        if (pendingImages.get() == 0 && E != null) {
            new Handler(Looper.getMainLooper()).post(new NativeAdReceiveRunnable(this));
        }
    }

    public boolean isFBNative(NativeAdData content) { return content != null && content.getFacebookNativeAd() != null; }

    public RelativeLayout getMainLayout() { return mainLayout; }

    public NativeAdData getShownAd() { return shownAd; }

    public boolean isImpressionSent() { return impressionSent; }

    public List<NativeDisplayTracker.MoatUserInteractionType> getInteractions() { return interactions; }
}
