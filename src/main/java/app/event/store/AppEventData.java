/*
 * Holds one key/value row of app_events_data, tied to its summary row by eventId; value may be
 * null, matching the nullable column.
 */
package app.event.store;

import common.text.AdTracker;

public class AppEventData {
    public String eventId;
    public String key;
    public String value;

    public AppEventData(String eventId2, String key2, String value2) {
        this.eventId = eventId2;
        this.key = key2;
        this.value = value2;
    }

    /**
     * The text form is assembled through AdTracker helpers, with value appended last and closed by
     * '}'.
     */
    @Override
    public String toString() {
        StringBuilder builder = AdTracker.startBuilder("AppEventData{event_id=");
        AdTracker.appendParts(builder, this.eventId, ", ", "key", "=");
        AdTracker.appendParts(builder, this.key, ", ", "value", "=");
        return builder.append(this.value).append('}').toString();
    }
}
