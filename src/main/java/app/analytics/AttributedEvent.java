package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event with named attributes; names and values are cut to the length that the event
 * reports accept.
 */
public abstract class AttributedEvent<T extends AttributedEvent<T>> {

    public final Validator validator = new Validator();
    public final Map<String, String> customAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        customAttributes.put(validator.sanitize(key), validator.sanitize(value));
        return (T) this;
    }

    public static final class Validator {
        public String sanitize(String text) {
            return text != null && text.length() > 100 ? text.substring(0, 100) : text;
        }
    }
}
