/*
 * Long-valued counterpart of the integer list rule: the constructor copies a required config array
 * into the inherited values list for subclasses to compare.
 */
package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LongListRule extends OperatorValueRule<Long> {

    public LongListRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
        List<Long> values = new LinkedList<>();
        // A missing array or a non-numeric entry throws JSONException out of the constructor.
        JSONArray data = config.getJSONArray("_f416acac40b00cabb678b28312cf4819");
        for (int i = 0; i < data.length(); i++) {
            values.add(data.getLong(i));
        }
        this.values = values;
    }
}
