/*
 * Matches only devices whose advertising ID appears in a configured list. With no list, or an
 * empty one, every device matches.
 */
package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;
import app.spot.model.Placement;

public class ListedValueRule extends Rule {

    public List<String> allowedValues;

    public ListedValueRule( JSONObject json, int pageNum ) throws JSONException {
        super( json, pageNum );

        // optJSONArray returns null for a missing field, which leaves allowedValues null.
        JSONArray array = json.optJSONArray( "_f416acac40b00cabb678b28312cf4819" );

        if( ( array != null ) && ( array.length() > 0 ) ) {
            allowedValues = new LinkedList<>();

            for( int ii = 0; ii < array.length(); ii++ ) {
                String val = array.optString( ii );
                allowedValues.add( val );
            }
        }
    }

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        if( allowedValues == null ) {
            return true;
        }

        final DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
        // The fetch runs before the field is read. A null ID fails the rule even though a list is
        // configured.
        deviceInfo.fetchAdvertisingId();

        final String maid = deviceInfo.advertisingId;

        if( maid == null ) {
            return false;
        }

        for( String value : allowedValues ) {
            // The comparison is exact and case-sensitive.
            if( maid.equals( value ) ) {
                return true;
            }
        }

        return false;
    }
}
