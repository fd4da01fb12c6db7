/*
 * Same comparison as for the version name, but the int comes from DeviceInfo's library version.
 * prepare refreshes versionCode before each compare.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.common.util.NumberUtils;

public class AppVersionNameRule extends ValueListRule {

    public int versionCode;

    public AppVersionNameRule( JSONObject json, int orderType ) throws JSONException {
        super( json, orderType );
    }

    @Override
    public int compare( String value ) {
        int intValue = NumberUtils.toInt( value );
        // Library version "5" against "7" gives -2, so Less matches.
        return versionCode - intValue;
    }

    @Override
    public void prepare( RuleContext ope ) {
        String versionName = DeviceInfo.Holder.INSTANCE.getLibraryVersion();
        versionCode = NumberUtils.toInt( versionName );
    }
}
