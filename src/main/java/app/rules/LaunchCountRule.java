/*
 * Compares a launch count from the session prefs with listed integers. The absolute mode uses the
 * total launch count, and any other mode uses the streak.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.spot.model.Placement;

public class LaunchCountRule extends IntegerListRule {

    public CountBasis countMode;

    public int launchCount;

    public LaunchCountRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );

        String modeString = json.optString( "_2ad44a4b687ec42628ef236d57eb5989" );
        countMode = CountBasis.fromLabel( modeString );
    }

    @Override
    public int compare( Integer value ) {
        // A launch count of 5 against 3 gives 2, so Greater and GreaterOrEqual pass.
        return launchCount - value;
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        // With countMode null, the rule never matches and no count is read.
        if( null == countMode ) {
            return false;
        }

        return super.matches( placement, ctx );
    }

    @Override
    public void prepare( RuleContext ope ) {
        if( countMode == CountBasis.Absolute ) {
            launchCount = ope.session.sessionPrefs.getLaunchCount();
        }

        else {
            launchCount = ope.session.sessionPrefs.getStreak();
        }
    }
}
