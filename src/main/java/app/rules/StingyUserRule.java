/*
 * Targets users by whether PackageMatcher finds a match among installed packages for the session's
 * "stingyUsers" attribute. The configured mode picks which side matches: "stingy-only" sets
 * userType 1 and "non-stingy-only" sets 2. Any other value leaves 0, which never matches.
 */
package app.rules;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ads.session.AdsSdk;
import app.attribution.DeviceInfo;
import app.attribution.PackageMatcher;
import app.spot.model.Placement;
import app.spot.rule.attribute.Attribute;
import app.spot.rule.attribute.TargetVersionsAttribute;

public class StingyUserRule extends Rule {

    public int userType;

    public StingyUserRule( JSONObject obj, int pageNum ) throws JSONException {
        super( obj, pageNum );

        String value = obj.optString( "_3bba581cc51aa8c2207f0fef67212367" );
        if( "stingy-only".equals( value ) ) {
            userType = 1;
        }

        else if( "non-stingy-only".equals( value ) ) {
            userType = 2;
        }
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        if( userType == 0 ) {
            return false;
        }

        Map<String, Attribute> attributes = ctx.session.spotData.attributes;
        // A missing attribute map or entry gives null. A null reference survives the cast, so
        // PackageMatcher receives null.
        Attribute attribute = ( attributes == null ) ? null : attributes.get( "stingyUsers" );
        TargetVersionsAttribute attr = (TargetVersionsAttribute)attribute;

        Context appContext = AdsSdk.context;
        DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;

        boolean isStingy = PackageMatcher.matchesInstalledPackages( appContext, attr, deviceInfo );

        // Mode 1 matches only when the check succeeds, and mode 2 only when it fails.
        if( isStingy ) {
            return ( userType == 1 );
        }

        else {
            return ( userType == 2 );
        }
    }
}
