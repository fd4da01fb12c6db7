package common.text;

/**
 * Builds the toString text of the event-store rows: "Name{field=value, other=value}".
 */
public final class AdTracker {
    private AdTracker() {
    }

    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Appends a value, then the separator and the next field's name with its equals sign. */
    public static void appendParts(StringBuilder builder, String value, String separator, String nextName, String equals) {
        builder.append(value).append(separator).append(nextName).append(equals);
    }

    public static String finish(StringBuilder builder, Object last, char end) {
        return builder.append(last).append(end).toString();
    }
}
