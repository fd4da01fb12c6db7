/*
 * Attribute that reads an advertising id string and a limit-ad-tracking flag from JSON.
 */
package app.spot.rule.attribute;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingIdAttribute extends Attribute {

    public String advertisingId;
    public boolean limitAdTracking;

    public AdvertisingIdAttribute(JSONObject json) throws JSONException {
        super(json);
        // Missing keys give an empty string and false instead of throwing.
        advertisingId = json.optString("_a4fea73c3bf1e267ebe8cbbba0944582");
        limitAdTracking = json.optBoolean("_1ddfcace422e50774c59a3cabba3947a");
    }
}
