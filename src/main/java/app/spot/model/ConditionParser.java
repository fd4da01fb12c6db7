/*
 * Builds a Condition from JSON. The mode and values come from a nested object; two optional single
 * ranges and optional ranges keyed by integer come from the top level. Both parse and parseRange
 * are static.
 */
package app.spot.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionParser {

    public Condition condition;
    public List<Condition> ranges;

    public static Condition parse(JSONObject json) {
        Condition c = new Condition();
        // The nested condition object is required: when it is missing, jc is null and the next
        // line throws.
        JSONObject jc = json.optJSONObject("_778dea8c7d93846c6be00261000100c2");
        String mode = jc.optString("_8038afedb5daa222b23f6be0b6f00b95");
        // Any other mode string, including empty, keeps the default EXACTLY.
        switch (mode) {
            case "exactly":
                c.mode = Condition.EXACTLY;
                break;
            case "reversed":
                c.mode = Condition.REVERSED;
                break;
        }
        JSONArray jValues = jc.optJSONArray("_f416acac40b00cabb678b28312cf4819");
        // values stays null rather than empty when the array is missing or empty, so readers must
        // null-check it.
        if (jValues != null && jValues.length() > 0) {
            c.values = new ArrayList<>(jValues.length());
            for (int i = 0; i < jValues.length(); i++) {
                // optString turns non-string entries into their string form.
                c.values.add(jValues.optString(i));
            }
        }
        JSONObject jRange1 = json.optJSONObject("_7c4c31217c8fd271792fb0207da0cefd");
        if (jRange1 != null) {
            c.range = parseRange(jRange1);
        }
        JSONObject jRange2 = json.optJSONObject("_f53503f86380d606e81d9212dfefb26d");
        if (jRange2 != null) {
            c.secondRange = parseRange(jRange2);
        }
        JSONObject ranges = json.optJSONObject("_fe3545795600742fe6b2783314664522");
        if (ranges != null && ranges.length() > 0) {
            c.rangesByKey = new SparseArray<>(ranges.length());
            Iterator<String> keys = ranges.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                int index;
                try {
                    index = Integer.parseInt(k);
                } catch (NumberFormatException e) {
                    // skip keys that are not numbers
                    continue;
                }
                // A key whose value is not an object is also skipped, so with keys "2" and "x"
                // both holding objects only index 2 is stored.
                JSONObject jr = ranges.optJSONObject(k);
                if (jr != null) {
                    c.rangesByKey.put(index, parseRange(jr));
                }
            }
        }
        return c;
    }

    /**
     * A missing min, max or step defaults to 0, and no order between min and max is enforced.
     */
    public static Range parseRange(JSONObject jr) {
        Range r = new Range();
        r.min = jr.optInt("_71e2d26c3825d6b62af1165d381170fa");
        r.max = jr.optInt("_d7141e70032654fbddad6894c5464775");
        r.step = jr.optInt("_a5ded866586926c4e8a56cd1b56ea6d2");
        return r;
    }

    public static class Range {

        public int min;
        public int max;
        public int step;
    }

    public static class Condition {

        /**
         * EXACTLY is 0, which is why a new Condition starts in that mode.
         */
        static final int EXACTLY = 0;
        static final int REVERSED = 1;

        public int mode = EXACTLY;
        public List<String> values;
        public Range range;
        public Range secondRange;
        public SparseArray<Range> rangesByKey;
    }
}
