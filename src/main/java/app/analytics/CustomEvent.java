/*
 * Custom analytics event with a required name, cleaned by the inherited validator, plus attributes
 * inherited from AttributedEvent.
 */
package app.analytics;

public class CustomEvent extends AttributedEvent<CustomEvent> {

    public final String eventName;

    public CustomEvent(String eventName) {
        // A null name fails fast before the validator is reached.
        if(eventName == null) {
            throw new NullPointerException("eventName must not be null");
        } else {
            this.eventName = validator.sanitize(eventName);
        }
    }

    @Override
    public String toString() {
        // Produces text such as {eventName:"Signup", customAttributes:X}, where X is the
        // attributes' own string form.
        StringBuilder sb = new StringBuilder();
        String base =
            sb.
                append("{eventName:\"").
                append(eventName).
                append('"').
                append(", customAttributes:").
                append(customAttributes).
                append("}").
                toString();
        return base;
    }
}
