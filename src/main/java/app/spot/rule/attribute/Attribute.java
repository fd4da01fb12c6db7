/*
 * Abstract base for attributes built from JSON; its constructor ignores the JSON.
 */
package app.spot.rule.attribute;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Attribute {

    public Attribute(JSONObject json) throws JSONException {
    }
}
