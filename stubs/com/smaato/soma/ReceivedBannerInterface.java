/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.nativead.NativeAdData;

public interface ReceivedBannerInterface {
    AdType getAdType();

    String getSessionId();

    ErrorCode getErrorCode();

    BannerStatus getStatus();

    NativeAdData getNativeAd();

    String getCSMAdFormat();
}
