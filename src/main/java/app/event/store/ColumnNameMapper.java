/*
 * Maps display column names to app_events columns: "First Date" to created, "Last Date" to updated
 * and "Count" to count. Any other name is returned unchanged.
 */
package app.event.store;

public class ColumnNameMapper {
    public String mapColumn(String columnName) {
        int index = -1;
        // The hash comparison narrows the candidates and equals confirms them, so a different name
        // with a matching hash keeps index -1.
        int hashCode = columnName.hashCode();
        if (hashCode == -337309960) {
            if (columnName.equals("Last Date")) {
                index = 1;
            }
        } else if (hashCode != 65298671) {
            if (hashCode == 1773046622 && columnName.equals("First Date")) {
                index = 0;
            }
        } else {
            if (columnName.equals("Count")) {
                index = 2;
            }
        }
        // Index -1 falls through to return the input as it is.
        if (index != 0) {
            if (index == 1) {
                return "updated";
            }
            if (index != 2) {
                return columnName;
            }
            return "count";
        }
        return "created";
    }
}
