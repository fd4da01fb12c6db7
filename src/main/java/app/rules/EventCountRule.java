/*
 * Asks the event store whether events with a given name have a parameter that meets an operator
 * against configured values. The constructor reads the name, parameter, operator and values from
 * JSON and maps the parameter through ColumnNameMapper. matches builds a filter with
 * EventQuery.Builder and picks the table from the builder's isKnownColumn flag. It then assembles
 * a SELECT COUNT(*) statement and waits on AppEventStore for the answer.
 */
package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.hash.Sha1Hasher;
import app.event.store.AppEventStore;
import app.event.store.ColumnNameMapper;
import app.event.store.EventQuery;
import app.event.store.SqlUtils;
import app.spot.model.Placement;

public class EventCountRule extends Rule {

    public String eventName;

    public String eventParam;

    public MatchOperator matchOperator;

    public List<String> paramValues;

    /**
     * Maps the configured parameter name to the column the store uses. It is applied once, in the
     * constructor.
     */
    public ColumnNameMapper queryBuilder = new ColumnNameMapper();

    public EventCountRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);

        // getString and getJSONArray throw JSONException when a field is missing, so a rule
        // without a name, parameter, operator or values is never built.
        eventName = json.getString("_a4fea73c3bf1e267ebe8cbbba0944582");
        eventParam = json.getString("_cdaebfa916065dd1b46fb605d257f9fd");

        eventParam = queryBuilder.mapColumn(eventParam);

        String operator = json.getString("_773419e7e1142599f1f098c6c11ccfc1");
        matchOperator = MatchOperator.fromSymbol(operator);

        paramValues = new LinkedList<>();
        JSONArray array = json.getJSONArray("_f416acac40b00cabb678b28312cf4819");

        for (int i = 0; i < array.length(); i++) {
            String value = array.getString(i);
            paramValues.add(value);
        }
    }

    @Override
    public boolean matches(Placement placement, RuleContext ctx) {
        EventQuery.Builder qb = new EventQuery.Builder();

        // The event name goes through Sha1Hasher.hashOrInput before it is quoted as the event_id
        // value.
        String name = Sha1Hasher.hashOrInput(eventName);
        qb.name = name;

        switch (matchOperator) {
            case In:
                // The boolean chooses membership (true) or exclusion (false) over the listed
                // values.
                qb.appendFilter(eventParam, paramValues, true);
                break;
            case NotIn:
                qb.appendFilter(eventParam, paramValues, false);
                break;
            case GreaterDiff:
                // GreaterDiff keeps events whose parameter is below now minus the value. With now
                // 1000 and value 300, the filter is param < 700.
                List<String> seconds = secondsSince();
                qb.appendFilterBySeparator(eventParam, seconds, "<");
                break;
            case LessDiff:
                seconds = secondsSince();
                qb.appendFilterBySeparator(eventParam, seconds, ">");
                break;
            case Less:
                qb.appendFilterBySeparator(eventParam, paramValues, "<");
                break;
            case LessOrEqual:
                qb.appendFilterBySeparator(eventParam, paramValues, "<=");
                break;
            case GreaterOrEqual:
                qb.appendFilterBySeparator(eventParam, paramValues, ">=");
                break;
            case Greater:
                qb.appendFilterBySeparator(eventParam, paramValues, ">");
                break;
            default:
                break;
        }

        String tableName = qb.isKnownColumn ? "app_events" : "app_events_data";

        String query = new StringBuilder()
                .append("SELECT COUNT(*) FROM ")
                .append(tableName).append(" WHERE ")
                .append("event_id").append("=").append(SqlUtils.quote(qb.name)).append(" AND ")
                .append(qb.query)
                .append(";")
                .toString();

        EventQuery eventQuery = new EventQuery(query, null);

        boolean found;

        // blockingGet waits on the calling thread. Any failure counts as no match.
        try {
            found = AppEventStore.getInstance().countEvents(eventQuery).blockingGet();
        } catch (Throwable tr) {
            return false;
        }

        return found;
    }

    // turns each value (seconds ago) into an absolute time in seconds
    public final List<String> secondsSince() {
        long now = System.currentTimeMillis() / 1000L;
        List<String> out = new LinkedList<>();

        for (String string : paramValues) {
            // Long.parseLong throws NumberFormatException on a non-numeric value, and that reaches
            // the caller of matches, outside the try.
            long seconds = Long.parseLong(string);
            long elapsed = now - seconds;
            out.add(String.valueOf(elapsed));
        }

        return out;
    }

}
