/*
 * Compares whole seconds since the first launch recorded in the session prefs with listed numbers.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.NumberUtils;

public class TimeSinceInstallRule extends LongListRule {

    public long secondsSinceInstall;

    public TimeSinceInstallRule( JSONObject json, int orderType ) throws JSONException {
        super( json, orderType );
    }

    @Override
    public int compare( Long value ) {
        // The value must be a Long, or the generic call throws ClassCastException.
        long seconds = value;
        return NumberUtils.compareLongs( secondsSinceInstall, seconds );
    }

    @Override
    public void prepare( RuleContext ope ) {
        long installTime = ope.session.sessionPrefs.getFirstLaunchTime();
        long now = System.currentTimeMillis();
        long elapsedMillis = now - installTime;
        // Integer division truncates, so 59,999 ms is 59 seconds.
        long elapsedSeconds = elapsedMillis / 1000L;
        secondsSinceInstall = elapsedSeconds;
    }
}
