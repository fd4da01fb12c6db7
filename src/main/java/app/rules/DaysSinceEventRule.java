/*
 * Matches once more than maxDays have passed since the placement's stored event, measured from the
 * record's delay field. A non-positive limit or a missing record matches at once.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.RecordDao;
import app.spot.model.Placement;
import app.spot.model.SpotEvent;

public class DaysSinceEventRule extends Rule {

    public double maxDays;

    public DaysSinceEventRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);
        maxDays = json.optDouble("_6e4c8e27a36841b9f7d7a50b2af13232");
    }

    @Override
    public boolean matches(Placement placement, RuleContext ctx) {
        if (maxDays <= 0) {
            return true;
        }

        SpotEvent spotEvent = RecordDao.load(ctx.getLabel(), placement.id);

        if (spotEvent == null) {
            return true;
        }

        // days to milliseconds
        long maxMillis = (long) (maxDays * 8.64E07);

        long thresholdMillis = spotEvent.delay + maxMillis;
        // The test is strictly later: at exactly delay plus the window, the rule still fails.
        return (System.currentTimeMillis() > thresholdMillis);
    }
}
