/*
 * Matches only while the current time in seconds lies inside a configured inclusive window.
 */
package app.rules;

import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulerRule extends Rule {

    public long start;
    public long end;

    public SchedulerRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
        start = config.optLong("_7c4c31217c8fd271792fb0207da0cefd");
        // A missing or zero end opens the window indefinitely, and a missing start defaults to 0,
        // so it imposes no lower bound.
        end = config.optLong("_468ab91def30b21de820b03e8b94c1de", Long.MAX_VALUE);
        if (end == 0) {
            end = Long.MAX_VALUE;
        }
    }

    @Override
    public boolean matches(Placement placement, RuleContext context) {
        boolean r = false;
        // Example: with start 100 and end 200, now 100 and now 200 match but 201 does not.
        long now = System.currentTimeMillis() / 1000;
        if (now >= start && now <= end) {
            r = true;
        }
        return r;
    }
}
