/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.requests;

import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.dispatcher.AdDispatcher;
import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.mediation.MediationEventInterstitial;
import com.smaato.soma.nativead.NativeAd;
import com.smaato.soma.nativead.NativeAdData;

import java.lang.ref.WeakReference;
import java.util.UUID;

/** Asks no server: each load hands a placeholder ad of the requested type to the listeners, on the main thread. */
public class AdDownloader implements AdDownloaderInterface {
    private final AdDispatcher dispatcher = new AdDispatcher();
    private AdSettings adSettings = new AdSettings();
    private UserSettings userSettings = new UserSettings();
    private boolean locationUpdateEnabled;
    private WeakReference<NativeAd> nativeAd;
    private MediationEventInterstitial.MediationEventInterstitialListener mediationEventInterstitialListener;
    private InterstitialAdDispatcher mediationInterstitialAdDispatcher;

    @Override
    public void addAdListener(AdListenerInterface listener) {
        synchronized (dispatcher.b) {
            if (!dispatcher.b.contains(listener)) {
                dispatcher.b.add(listener);
            }
        }
    }

    @Override
    public boolean removeAdListener(AdListenerInterface listener) {
        synchronized (dispatcher.b) {
            return dispatcher.b.remove(listener);
        }
    }

    @Override public void setLocationUpdateEnabled(boolean enabled) { locationUpdateEnabled = enabled; }

    @Override public boolean isLocationUpdateEnabled() { return locationUpdateEnabled; }

    @Override public AdSettings getAdSettings() { return adSettings; }

    @Override public void setAdSettings(AdSettings settings) { adSettings = settings; }

    @Override public UserSettings getUserSettings() { return userSettings; }

    @Override public void setUserSettings(UserSettings settings) { userSettings = settings; }

    @Override public void setNativeAdWeakReference(WeakReference<NativeAd> nativeAd) { this.nativeAd = nativeAd; }

    @Override
    public void asyncLoadNewBanner() {
        // a multi-format request is answered with a markup ad
        AdType type = adSettings.getAdType() == AdType.MULTI_AD_FORMAT_INTERSTITIAL ? AdType.DISPLAY : adSettings.getAdType();
        // Every load in this stub succeeds with NO_ERROR and a random session id, while the SDK's
        // downloader requests the ad from the Smaato server and can answer with an error or no ad.
        final ReceivedBannerInterface banner = new ReceivedBanner(type, UUID.randomUUID().toString(), BannerStatus.SUCCESS,
                ErrorCode.NO_ERROR, type == AdType.NATIVE ? new NativeAdData() : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (dispatcher.b) {
                    for (AdListenerInterface listener : dispatcher.b) {
                        listener.onReceiveAd(AdDownloader.this, banner);
                    }
                }
            }
        });
    }

    public MediationEventInterstitial.MediationEventInterstitialListener getMediationEventInterstitialListener() {
        return mediationEventInterstitialListener;
    }

    public void setMediationInterstitialAdDispatcher(InterstitialAdDispatcher dispatcher) {
        mediationInterstitialAdDispatcher = dispatcher;
    }
}
