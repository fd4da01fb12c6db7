/*
 * Matches the stored track id against configured strings. prepare reads the id from a preference
 * held by the settings manager and must run before compare, which returns 0 on an exact match and
 * 1 otherwise.
 */
package app.rules;

import ads.session.AdsSdk;
import app.settings.SettingsManager;
import com.f2prateek.rx.preferences2.Preference;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackIdRule extends ValueListRule {

    public String trackId;

    public TrackIdRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
    }

    @Override
    public int compare(String item) {
        String id = item;
        // trackId must be non-null here, which needs prepare to have run and the preference to
        // hold a value.
        return trackId.equals(id) ? 0 : 1;
    }

    @Override
    public void prepare(RuleContext context) {
        Preference idManager = (Preference)
                SettingsManager.getInstance(AdsSdk.context).getSecondaryKey();
        trackId = (String) idManager.get();
    }
}
