/*
 * Holds query text and builds filter conditions. Builder appends AND-joined clauses to a
 * StringBuilder. The first column checked decides whether later filters compare app_events columns
 * directly or match key/value rows. Values are quoted through SqlUtils rather than bound as
 * parameters, and AppEventStore.countEvents runs the eventId field as raw SQL.
 */
package app.event.store;

import java.util.List;

public class EventQuery {
    public String eventId;

    /**
     * The SqlMarker argument is not stored.
     */
    public EventQuery(String eventId2, SqlMarker marker) {
        this.eventId = eventId2;
    }

    public static class Builder {
        public StringBuilder query = new StringBuilder();
        public String name;
        public Boolean isKnownColumn;

        /**
         * Each value becomes its own clause joined by AND. Example: column "created", values
         * ["100", "200"] and separator ">" on an empty query give created>'100' AND created>'200'.
         */
        public final void appendJoined(String column, List<String> values, String separator) {
            for (String value : values) {
                appendAnd();
                this.query.append(column).append(separator).append(SqlUtils.quote(value));
            }
        }

        /**
         * Example with a known column: ("count", ["3"], true) gives count='3'. With an unknown
         * one: ("plan", ["a", "b"], false) gives key='plan' AND value NOT IN ('a', 'b').
         */
        public final Builder appendFilter(String column, List<String> values, boolean canInclude) {
            checkColumn(column);
            appendAnd();
            // checkColumn has just set isKnownColumn, so unboxing it cannot hit null here.
            if (this.isKnownColumn.booleanValue()) {
                appendCondition(column, values, canInclude);
            } else {
                this.query.append("key").append("=").append(SqlUtils.quote(column));
                appendAnd();
                appendCondition("value", values, canInclude);
            }
            return this;
        }

        public final void appendCondition(String column, List<String> values, boolean canBeEqual) {
            // A single value gives = or !=, and any other count gives IN or NOT IN. An empty list
            // also takes the IN branch and yields column IN ().
            if (values.size() == 1) {
                this.query.append(column).append(canBeEqual ? "=" : "!=").append(SqlUtils.quote(values.get(0)));
            } else {
                StringBuilder sb = this.query;
                sb.append(column);
                sb.append(canBeEqual ? " IN (" : " NOT IN (");
                sb.append(SqlUtils.join(SqlUtils.separator, values));
                sb.append(")");
            }
        }

        /**
         * In the known branch no leading AND is added here, because appendJoined adds one before
         * each clause.
         */
        public final Builder appendFilterBySeparator(String column, List<String> values, String separator) {
            checkColumn(column);
            if (this.isKnownColumn.booleanValue()) {
                appendJoined(column, values, separator);
            } else {
                appendAnd();
                this.query.append("key").append("=").append(SqlUtils.quote(column));
                appendJoined("value", values, separator);
            }
            return this;
        }

        public final void appendAnd() {
            // Keeps the first clause free of a leading AND.
            if (this.query.length() > 0) {
                this.query.append(" AND ");
            }
        }

        // Decides once whether the filters target app_events columns or key/value data rows
        public final void checkColumn(String column) {
            // Only the first call decides, so a later call with another column keeps that first
            // answer. A null column counts as unknown.
            if (this.isKnownColumn != null) {
                return;
            }
            boolean known = false;
            if (column != null) {
                switch (column) {
                    case "created":
                    case "updated":
                    case "count":
                    case "event_id":
                        known = true;
                        break;
                    default:
                        break;
                }
            }
            this.isKnownColumn = known;
        }
    }
}
