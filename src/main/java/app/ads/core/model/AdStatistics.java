package app.ads.core.model;

import com.brivirel.am3.model.SpotHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values reported as statistics of a shown spot.
 */
public class AdStatistics {

    public String key;
    public SpotHolder holder;
    public Map<String, Object> mData = new HashMap<>();

    /**
     * Numbers, booleans and strings stay as they are; anything else is sent as its text.
     */
    public static Object toValue(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return value.toString();
    }
}
