/*
 * Holds one app_events row plus its optional data rows; created and updated are whole seconds
 * since the epoch.
 */
package app.event.store;

import common.text.AdTracker;

import java.util.List;

public class AppEventInfo {
    public long count;
    /**
     * Field initializers run before the constructor body, so updated copies this value and a fresh
     * object has created equal to updated.
     */
    public long created = (System.currentTimeMillis() / 1000);
    /**
     * Stays null until insertEvent or loadEvent assigns it; findEvent leaves it null.
     */
    public List<AppEventData> dataItems;
    public String eventId;
    public long updated;

    public AppEventInfo(String eventId2) {
        this.eventId = eventId2;
        this.updated = this.created;
        // A new event counts as one occurrence; insertEvent adds the stored count on top.
        this.count = 1;
    }

    @Override
    public String toString() {
        StringBuilder builder = AdTracker.startBuilder("AppEventInfo{event_id=");
        AdTracker.appendParts(builder, this.eventId, ", ", "created", "=");
        return AdTracker.finish(builder.append(this.created).append(", ").append("updated").append("=").append(this.updated).append(", ")
                .append("count").append("=").append(this.count).append(", eventData="), this.dataItems, '}');
    }
}
