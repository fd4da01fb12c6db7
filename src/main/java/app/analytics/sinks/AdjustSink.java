/*
 * Forwards app events to Adjust when the config has a non-empty appVersion, sending the event name
 * with spaces turned into underscores and the event's data as one JSON string, both as callback
 * parameters; user properties are dropped.
 */
package app.analytics.sinks;

import android.os.Bundle;
import android.text.TextUtils;

import app.config2.SdkConfig;
import app.event.AppEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class AdjustSink implements EventSink {

    public SdkConfig config;
    public boolean enabled = false;

    public AdjustSink(SdkConfig config) {
        this.config = config;
        // Decided once at construction: a config whose appVersion is null or empty leaves every
        // trackEvent a no-op.
        enabled = !TextUtils.isEmpty(config.appVersion);
    }

    @Override public void setUserProperty(String name, String property) { }

    @Override public void trackEvent(AppEvent event) {
        if (!enabled) return;

        // appVersion is what AdjustEvent receives as its event token.
        AdjustEvent adjustEvent = new AdjustEvent(config.appVersion);

        String eventName = event.getName();
        if (eventName != null) eventName = eventName.replace(" ", "_");

        adjustEvent.addCallbackParameter("eventname", eventName);

        Bundle data = event.getData();
        String eventParams = null;
        if (data.size() != 0) {
            JSONObject dataObject = new JSONObject();
            try {
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // A non-String value reads as null here, and put with a null value drops that
                    // key; e.g. {score: "10"} becomes {"score":"10"}.
                    dataObject.put(key, data.getString(key));
                }
            }
            catch (JSONException e) {
                /* ignore */
            }
            eventParams = dataObject.toString();
        }
        if (eventParams != null)  {
            adjustEvent.addCallbackParameter("eventparams", eventParams);
        }

        Adjust.trackEvent(adjustEvent);
    }
}
