/*
 * Compares a string read from the label's shared preferences under prefKey with listed strings.
 * The ordering operators use lexicographic order.
 */
package app.rules;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.PrefsStore;
import app.spot.model.Placement;

public class PrefValueRule extends ValueListRule {

    public String prefKey;

    public String storedValue;

    public PrefValueRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );
        this.prefKey = json.optString( "_f5c58832b596454074cd654d0a1a79a9" );
    }

    @Override
    public int compare( String value ) {
        // A missing preference sorts below everything, so In fails and Less passes. Otherwise "b"
        // against "a" gives a positive value.
        return ( storedValue == null ) ? -1 : storedValue.compareTo( value );
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        if( null == prefKey ) {
            return false;
        }

        return super.matches( placement, ctx );
    }

    @Override
    public void prepare( RuleContext ope ) {
        PrefsStore store = PrefsStore.getInstance( ope.getLabel() );
        SharedPreferences prefs = store.getPrefs();
        // This is read fresh on each match through prepare, and is null when the key is absent.
        storedValue = prefs.getString( prefKey, null );
    }
}
