/*
 * Receives Adjust attribution changes, saves the campaign through Attribution.saveCampaign, logs
 * it under Adjust_Attribution, then hands the same attribution to an optional chained listener.
 */
package app.attribution2;

import android.text.TextUtils;

import app.attribution.Attribution;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.brivirel.android.BrivirelSdk;

public class AdjustAttributionForwarder implements OnAttributionChangedListener {
    /**
     * May stay null, in which case a change is only saved and logged; a null or empty campaign is
     * logged as Organic.
     */
    public OnAttributionChangedListener listener;

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        final String campaign = attribution.campaign;
        Attribution.saveCampaign(campaign);

        final String name = TextUtils.isEmpty(campaign) ? "Organic" : campaign;
        BrivirelSdk.sEventsLogger.logParam("Adjust_Attribution", name);

        if (listener != null) {
            listener.onAttributionChanged(attribution);
        }
    }
}
