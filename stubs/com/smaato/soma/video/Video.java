/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.video;

import android.content.Context;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.multiadformat.MultiFormatAdWrapper;

/** A VAST video ad; it tells its listener when the received ad is ready or failed. */
public class Video implements MultiFormatAdWrapper, AdListenerInterface {
    private final Context context;
    private AdSettings adSettings = new AdSettings();
    private UserSettings userSettings = new UserSettings();
    private ExtendedVASTAdListener vastAdListener;

    public Video(Context context) {
        this.context = context;
    }

    public void setAdSettings(AdSettings settings) { adSettings = settings; }

    public void setUserSettings(UserSettings settings) { userSettings = settings; }

    public void setVastAdListener(ExtendedVASTAdListener listener) { vastAdListener = listener; }

    @Override
    public void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        if (vastAdListener == null) {
            return;
        }
        if (banner.getStatus() == BannerStatus.ERROR) {
            vastAdListener.onFailedToLoadAd();
        } else {
            vastAdListener.onReadyToShow();
        }
    }
}
