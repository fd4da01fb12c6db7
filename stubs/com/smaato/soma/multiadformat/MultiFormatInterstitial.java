/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.multiadformat;

import android.content.Context;

import app.interstitial.BannerResponseHandler;
import app.interstitial.InterstitialLoadTask;
import app.interstitial.VideoAdLoadTask;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.smaato.soma.video.Video;

/**
 * One interstitial request that may answer with a markup ad or a video. The SDK's own steps are the
 * project's app/interstitial tasks, which this hands the response to.
 */
public class MultiFormatInterstitial implements AdListenerInterface {
    private final Context context;
    private AdDownloaderInterface adDownloader;
    private Video video;
    private MultiFormatAdWrapper currentAd;
    private InterstitialAdListener interstitialAdListener;
    private String sessionId;

    public MultiFormatInterstitial(Context context) {
        this.context = context;
    }

    public static AdDownloaderInterface a(MultiFormatInterstitial m) { return m.adDownloader; }

    public static void a(MultiFormatInterstitial m, AdDownloaderInterface downloader) { m.adDownloader = downloader; }

    public static void a(MultiFormatInterstitial m, String sessionId) { m.sessionId = sessionId; }

    public static void a(MultiFormatInterstitial m, Video video) { m.video = video; }

    public static void a(MultiFormatInterstitial m, MultiFormatAdWrapper ad) { m.currentAd = ad; }

    /** Shows the response as a markup interstitial. */
    public static void a(MultiFormatInterstitial m, AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        new InterstitialLoadTask(m, downloader, banner).execute();
    }

    /** Shows the response as a video. */
    public static void b(MultiFormatInterstitial m, AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        new VideoAdLoadTask(m, downloader, banner).execute();
    }

    public static InterstitialAdListener b(MultiFormatInterstitial m) { return m.interstitialAdListener; }

    public static Video c(MultiFormatInterstitial m) { return m.video; }

    public static Context d(MultiFormatInterstitial m) { return m.context; }

    public boolean a(AdType type) { return type == AdType.DISPLAY; }

    public boolean b(AdType type) { return type == AdType.VIDEO; }

    public AdSettings getAdSettings() { return adDownloader.getAdSettings(); }

    public void setInterstitialAdListener(InterstitialAdListener listener) { interstitialAdListener = listener; }

    public MultiFormatAdWrapper getCurrentAd() { return currentAd; }

    public String getSessionId() { return sessionId; }

    @Override
    public void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        new BannerResponseHandler(this, banner, downloader).execute();
    }
}
