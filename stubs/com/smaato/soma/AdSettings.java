/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

public class AdSettings {
    private long adspaceId;
    private long publisherId;
    private AdType adType = AdType.DISPLAY;
    private AdDimension adDimension = AdDimension.DEFAULT;

    public long getAdspaceId() { return adspaceId; }

    public void setAdspaceId(long adspaceId) { this.adspaceId = adspaceId; }

    public long getPublisherId() { return publisherId; }

    public void setPublisherId(long publisherId) { this.publisherId = publisherId; }

    public AdType getAdType() { return adType; }

    public void setAdType(AdType adType) { this.adType = adType; }

    public void setAdDimension(AdDimension adDimension) { this.adDimension = adDimension; }
}
