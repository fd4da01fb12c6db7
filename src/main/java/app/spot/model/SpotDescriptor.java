/*
 * Parses a spot id and an optional nested action from JSON.
 */
package app.spot.model;

import ad.action.AdAction;

import org.json.JSONObject;

public class SpotDescriptor {

    public String id;
    public AdAction attribute;

    public static SpotDescriptor parse(JSONObject json) {
        // Any exception during parsing, including one from AdAction.parseAction, is swallowed and
        // null is returned, so callers must null-check.
        try {
            SpotDescriptor descriptor = new SpotDescriptor();
            // A missing id becomes the empty string.
            descriptor.id = json.optString("_965a992a35ca6e409f4094562bc61fb6");
            JSONObject inner = json.optJSONObject("_a1aae2f8e8770560d1937e25fb14624a");
            if (inner != null) {
                descriptor.attribute = AdAction.parseAction(inner);
            }
            return descriptor;
        } catch (Exception e) {
        }
        return null;
    }
}
