package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.spot.model.Placement;

public class LaunchCountRule extends NumericRule {

    /**
     * Null when the label is not recognised; matches then always fails.
     */
    public CountMode countMode;

    public int launchCount;

    public LaunchCountRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );

        String modeString = json.optString( "_2ad44a4b687ec42628ef236d57eb5989" );
        countMode = CountMode.fromLabel( modeString );
    }

    @Override
    public int compare( Object value ) {
        // Throws ClassCastException unless the value is an Integer.
        return launchCount - (Integer)value;
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        if( null == countMode ) {
            return false;
        }

        return super.matches( placement, ctx );
    }

    @Override
    public void prepare( RuleContext ope ) {
        // Absolute mode reads the lifetime launch count. Every other mode reads the per-session
        // count.
        if( countMode == CountMode.Absolute ) {
            launchCount = ope.session.sessionStats.getLaunchCount();
        }

        else {
            launchCount = ope.session.sessionStats.getSessionLaunchCount();
        }
    }
}
