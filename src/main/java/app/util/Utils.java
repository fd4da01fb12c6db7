package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.session.AdsSdk;

/**
 * Helpers of the deep-link attribution: its preferences (k4 campaign, k5 tracker_limit) and the
 * choice of campaign.
 */
public final class Utils {
    private Utils() {
    }

    public static SharedPreferences getPreferences() {
        return AdsSdk.context.getSharedPreferences("attribution", Context.MODE_PRIVATE);
    }

    /**
     * The campaign that Adjust attributed the install to wins; the link's own campaign is used for
     * organic installs and before any attribution.
     */
    public static String chooseCampaign(String linkCampaign, String attributedCampaign) {
        if (TextUtils.isEmpty(attributedCampaign) || "organic".equals(attributedCampaign)) {
            return linkCampaign;
        }
        return attributedCampaign;
    }
}
