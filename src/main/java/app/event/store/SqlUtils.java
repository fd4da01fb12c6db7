/*
 * Builds SQL string literals by hand. Both methods wrap values in quoteMark and double any
 * quoteMark inside them. The static fields are mutable and shared by every caller.
 */
package app.event.store;

import java.util.List;

public class SqlUtils {
    public static String quoteMark = "'";
    public static String separator = ", ";

    // Embedded quote marks are doubled so the value stays one SQL literal
    public static String quote(Object value) {
        // Example: it's becomes 'it''s'; a null value becomes the text 'null', not SQL NULL.
        return quoteMark + String.valueOf(value).replace(quoteMark, quoteMark + quoteMark) + quoteMark;
    }

    /**
     * Example: ["a", "b'c"] with ", " gives 'a', 'b''c'; an empty list gives an empty string.
     */
    public static String join(CharSequence delimiter, List<String> collection) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String s : collection) {
            if (first) {
                first = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(quoteMark);
            sb.append(String.valueOf(s).replace(quoteMark, quoteMark + quoteMark));
            sb.append(quoteMark);
        }
        return sb.toString();
    }
}
