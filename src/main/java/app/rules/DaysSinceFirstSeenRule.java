/*
 * Measures the day window from RecordDao.maxTimestamp for the placement's name, and matches once
 * more than maxDays have passed since then. A non-positive limit matches at once.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.RecordDao;
import app.spot.model.Placement;

public class DaysSinceFirstSeenRule extends Rule {

    public double maxDays;

    public DaysSinceFirstSeenRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);
        maxDays = json.optDouble("_6e4c8e27a36841b9f7d7a50b2af13232");
    }

    @Override
    public boolean matches(Placement placement, RuleContext ctx) {
        if (maxDays <= 0) {
            return true;
        }

        long seenMillis = RecordDao.maxTimestamp(ctx.getLabel(), placement.name);

        // A negative timestamp fails the rule here, where DaysSinceEventRule matches on a missing
        // record.
        if (seenMillis < 0) {
            return false;
        }

        // days to milliseconds
        final long maxMillis = (long) (maxDays * 8.64E07);
        // A timestamp of 0 with maxDays 2 matches once the clock passes 172,800,000 ms.
        long thresholdMillis = seenMillis + maxMillis;

        return (System.currentTimeMillis() > thresholdMillis);
    }
}
