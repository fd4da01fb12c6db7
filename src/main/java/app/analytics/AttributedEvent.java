package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An Answers event with custom attributes. Names and values are cut to the length Answers keeps;
 * a null name or value is left out.
 */
public abstract class AttributedEvent<T extends AttributedEvent<T>> {
    public static final int MAX_STRING_LENGTH = 100;

    public final Validator validator = new Validator();
    public final Map<String, Object> customAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        if (key != null && value != null) {
            customAttributes.put(validator.sanitize(key), validator.sanitize(value));
        }
        return (T) this;
    }

    public static class Validator {
        public String sanitize(String value) {
            return value.length() > MAX_STRING_LENGTH ? value.substring(0, MAX_STRING_LENGTH) : value;
        }
    }
}
