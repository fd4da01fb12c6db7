/*
 * Compares whole seconds since the previous open, taken from the session prefs, with listed
 * numbers. matches fails outright when no previous open time is stored.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.NumberUtils;
import app.spot.model.Placement;

public class TimeSinceLastOpenRule extends LongListRule {

    public long secondsSinceOpen;

    public TimeSinceLastOpenRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );
    }

    @Override
    public int compare( Long value ) {
        long limit = value;
        long number = secondsSinceOpen;
        return NumberUtils.compareLongs( number, limit );
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        // A stored time of 0 means no earlier open, so no comparison runs.
        if( ctx.session.sessionPrefs.getPreviousTime() == 0L ) {
            return false;
        }

        return super.matches( placement, ctx );
    }

    @Override
    public void prepare( RuleContext ope ) {
        long lastOpenTime = ope.session.sessionPrefs.getPreviousTime();

        // A negative time leaves secondsSinceOpen as it was after the last prepare, which is 0 on
        // a fresh instance.
        if( lastOpenTime <= 0L ) {
            return;
        }

        long now = System.currentTimeMillis();
        long elapsedMillis = now - lastOpenTime;
        // A previous open 10,000 ms before now gives 10 seconds.
        long elapsedSeconds = elapsedMillis / 1000L;
        secondsSinceOpen = elapsedSeconds;
    }
}
