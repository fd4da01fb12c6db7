// Stand-in for MoPub's SDK (com.mopub.network.AdResponse), which no registry serves: called members only.
package com.mopub.network;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    /**
     * In this stub getAdType always gives "html" and the getters after it give null or empty
     * values, while MoPub's AdResponse returns what the server's reply held.
     */
    public String getAdType() {
        return "html";
    }

    public String getFullAdType() {
        return null;
    }

    public String getNetworkType() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getDspCreativeId() {
        return null;
    }

    public String getClickTrackingUrl() {
        return null;
    }

    public String getFailoverUrl() {
        return null;
    }

    public List<String> getImpressionTrackingUrls() {
        return Collections.emptyList();
    }

    public Object getBrowserAgent() {
        return null;
    }

    public JSONObject getJsonBody() {
        return null;
    }

    public String getStringBody() {
        return null;
    }

    public Map<String, String> getServerExtras() {
        return Collections.emptyMap();
    }
}
