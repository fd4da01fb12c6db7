package app.common.util;

public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Parses a decimal int; a null or unparsable string gives 0.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int compareLongs(long first, long second) {
        return Long.compare(first, second);
    }
}
