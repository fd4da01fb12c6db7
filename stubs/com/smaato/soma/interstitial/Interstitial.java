/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.interstitial;

import android.content.Context;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.internal.statemachine.LoadingState;
import com.smaato.soma.mediation.MediationEventInterstitial;
import com.smaato.soma.multiadformat.MultiFormatAdWrapper;

/** A full-screen markup ad; it tells its listener when the received ad is ready or failed. */
public class Interstitial implements MultiFormatAdWrapper {
    private final Context context;
    private final InterstitialAdDispatcher interstitialAdDispatcher = new InterstitialAdDispatcher();
    private final LoadingState loadingState = new LoadingState();
    private MediationEventInterstitial.MediationEventInterstitialListener mediationEventInterstitialListener;
    private AdSettings adSettings = new AdSettings();
    private UserSettings userSettings = new UserSettings();

    public Interstitial(Context context) {
        this.context = context;
    }

    public void setMediationEventInterstitialListener(MediationEventInterstitial.MediationEventInterstitialListener listener) {
        mediationEventInterstitialListener = listener;
    }

    public InterstitialAdDispatcher getInterstitialAdDispatcher() { return interstitialAdDispatcher; }

    public void setAdSettings(AdSettings settings) { adSettings = settings; }

    public void setUserSettings(UserSettings settings) { userSettings = settings; }

    public void setInterstitialAdListener(InterstitialAdListener listener) { interstitialAdDispatcher.b = listener; }

    /** The multi-format request has fetched the ad already: only its banner is still to load. */
    public void loadXmlForMultiAdInterstitial() { loadingState.transitionLoadXml(); }

    public void notifyOnReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        InterstitialAdListener listener = interstitialAdDispatcher.b;
        boolean loaded = banner.getStatus() != BannerStatus.ERROR && loadingState.transitionLoadBanner();
        loadingState.transitionFinishLoading();
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onReadyToShow();
        } else {
            listener.onFailedToLoadAd();
        }
    }
}
