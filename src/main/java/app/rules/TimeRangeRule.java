/*
 * Base for rules that test a value supplied by a subclass against an inclusive range. In matches
 * inside the range and NotIn outside it, and any other operator never matches.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.spot.model.Placement;

public abstract class TimeRangeRule extends Rule {

    public long rangeStart;

    public long rangeEnd;

    public MatchOperator rangeOperator;

    public TimeRangeRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );

        // A missing start reads as 0, so the range then begins at zero.
        rangeStart = json.optLong( "_7c4c31217c8fd271792fb0207da0cefd" );
        rangeEnd = json.optLong( "_468ab91def30b21de820b03e8b94c1de", Long.MAX_VALUE );

        // 0 means no upper bound
        if( rangeEnd == 0L ) {
            rangeEnd = Long.MAX_VALUE;
        }

        String operatorLabel = json.optString( "_773419e7e1142599f1f098c6c11ccfc1" );
        rangeOperator = MatchOperator.fromSymbol( operatorLabel );
    }

    public abstract long elapsed( Placement placement, RuleContext ctx );

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        long value = elapsed( placement, ctx );
        // Both ends are inclusive, so a range of 60 to 120 takes 60 and 120. A start of 60 with an
        // end of 0 takes any value from 60 up.
        boolean inside = ( value >= rangeStart ) && ( value <= rangeEnd );

        if( rangeOperator == MatchOperator.In ) {
            return inside;
        }

        if( rangeOperator == MatchOperator.NotIn ) {
            return !inside;
        }

        return false;
    }

}
