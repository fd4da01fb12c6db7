// Stand-in for MoPub's SDK (com.mopub.network.AdResponse), which no registry serves: called members only.
package com.mopub.network;

public class AdResponse {
    public final String customEventClassName;
    public final String adUnitId;

    public AdResponse(String customEventClassName, String adUnitId) {
        this.customEventClassName = customEventClassName;
        this.adUnitId = adUnitId;
    }

    public String getCustomEventClassName() {
        return customEventClassName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
