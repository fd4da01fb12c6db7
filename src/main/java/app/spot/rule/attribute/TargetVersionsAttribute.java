/*
 * Attribute that reads an enabled flag and, from an optional nested object, a version number and a
 * list of string lists.
 */
package app.spot.rule.attribute;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetVersionsAttribute extends Attribute {

    public boolean enabled;
    public int version;
    public List<List<String>> versions;

    public TargetVersionsAttribute(JSONObject json) throws JSONException {
        super(json);
        enabled = json.optBoolean("_86e15f49a7ebec49af4c23d8f40e25a8");
        JSONObject inner = json.optJSONObject("_ea86eb841fcc1a3633c2273695409560");
        // Without the nested object, version stays 0 and versions stays null.
        if (inner != null) {
            version = inner.optInt("_22259ccfd9e92b6d303e74ac71d6d164");
            JSONArray vv = inner.optJSONArray("_fcfdba9fdfcf6bf6c8d5831590b5f9fe");
            // versions stays null for a missing or empty array and is never left as an empty list.
            if (vv != null && vv.length() > 0) {
                versions = new LinkedList<>();
                for (int i = 0; i < vv.length(); i++) {
                    // Each element must itself be an array, or getJSONArray throws JSONException
                    // and fails the constructor; for example, [["a","b"],["c"]] yields two inner
                    // lists.
                    JSONArray a = vv.getJSONArray(i);
                    List<String> list = new LinkedList<>();
                    versions.add(list);
                    for (int j = 0; j < a.length(); j++) {
                        list.add(a.getString(j));
                    }
                }
            }
        }
    }
}
