/*
 * Compares the app's version name, parsed to an int, with each listed value.
 * OperatorValueRule.matches calls prepare first, so buildName is current when compare runs.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.common.util.NumberUtils;

public class AppBuildNameRule extends ValueListRule {

    public int buildName;

    public AppBuildNameRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );
    }

    @Override
    public int compare( String value ) {
        int intValue = NumberUtils.toInt( value );
        // Version name "12" against "10" gives 2, so Greater matches.
        return buildName - intValue;
    }

    @Override
    public void prepare( RuleContext ope ) {
        String versionName = DeviceInfo.Holder.INSTANCE.getVersionName();
        buildName = NumberUtils.toInt( versionName );
    }
}
