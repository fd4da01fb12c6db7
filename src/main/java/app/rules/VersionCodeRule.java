/*
 * Compares the app's version code with a number from the session prefs. "new" matches when the two
 * are equal, and "old" when the current one is higher.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.spot.model.Placement;

public class VersionCodeRule extends Rule {

    public String versionCode;

    public VersionCodeRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );
        versionCode = json.optString( "_6e4c8e27a36841b9f7d7a50b2af13232" );
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        int currentVersion = DeviceInfo.Holder.INSTANCE.getVersionCode();
        int previousVersion = ctx.session.sessionPrefs.getCount();

        if( "new".equals( versionCode ) ) {
            return ( currentVersion == previousVersion );
        }

        if( "old".equals( versionCode ) ) {
            return ( currentVersion > previousVersion );
        }

        // Any other setting never matches, including a missing field, which optString reads as
        // empty.
        return false;
    }
}
