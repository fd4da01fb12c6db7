/*
 * Base for string-valued operator rules that take their values, in order, from a required JSON
 * array. A missing array throws JSONException and the rule is not built.
 */
package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ValueListRule extends OperatorValueRule<String> {

    public ValueListRule( JSONObject json, int orderType ) throws JSONException {
        super( json, orderType );

        // Duplicates are kept, so a value listed twice is compared twice.
        List<String> tmpList = new LinkedList<>();
        JSONArray jsonArr = json.getJSONArray( "_f416acac40b00cabb678b28312cf4819" );

        for( int i = 0; i < jsonArr.length(); i++ ) {
            String value = jsonArr.getString( i );
            tmpList.add( value );
        }

        values = tmpList;
    }
}
