/*
 * Feeds the session's stored launch time, converted from milliseconds to seconds, into the
 * inherited time-range check.
 */
package app.rules;

import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchDateRule extends TimeRangeRule {

    public LaunchDateRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
    }

    @Override
    public long elapsed(Placement placement, RuleContext context) {
        long launchDate = context.session.sessionPrefs.getLaunchTime();
        return launchDate / 1000; //[sec]
    }
}
