/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.requests;

import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.nativead.NativeAdData;

/** One ad response; the stand-in's downloader delivers a placeholder of the requested type. */
public class ReceivedBanner implements ReceivedBannerInterface {
    private final AdType adType;
    private final String sessionId;
    private final BannerStatus status;
    private final ErrorCode errorCode;
    private final NativeAdData nativeAd;

    public ReceivedBanner(AdType adType, String sessionId, BannerStatus status, ErrorCode errorCode, NativeAdData nativeAd) {
        this.adType = adType;
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.nativeAd = nativeAd;
    }

    @Override public AdType getAdType() { return adType; }

    @Override public String getSessionId() { return sessionId; }

    @Override public ErrorCode getErrorCode() { return errorCode; }

    @Override public BannerStatus getStatus() { return status; }

    @Override public NativeAdData getNativeAd() { return nativeAd; }

    @Override public String getCSMAdFormat() { return null; }
}
