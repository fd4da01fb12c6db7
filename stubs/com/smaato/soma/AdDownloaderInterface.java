/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.nativead.NativeAd;

import java.lang.ref.WeakReference;

public interface AdDownloaderInterface {
    void addAdListener(AdListenerInterface listener);

    boolean removeAdListener(AdListenerInterface listener);

    void setLocationUpdateEnabled(boolean enabled);

    boolean isLocationUpdateEnabled();

    AdSettings getAdSettings();

    void setAdSettings(AdSettings settings);

    UserSettings getUserSettings();

    void setUserSettings(UserSettings settings);

    void asyncLoadNewBanner();

    void setNativeAdWeakReference(WeakReference<NativeAd> nativeAd);
}
