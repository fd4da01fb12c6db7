/*
 * Per-placement record of a spot's counters and settings, exposing its type and name through
 * RecordSource. ImpressionsRule loads these records and reads shown, clicked and level.
 */
package app.spot.model;

import app.db.RecordSource;

public class SpotEvent implements RecordSource {

    public String id;
    public String placementId;
    public SpotType spotType;
    public String name;

    public long timestamp;

    public int count;
    public int limit;

    public int priority;
    public long delay;
    public int shown;
    public int clicked;
    public int level;

    public SpotEvent() {
    }

    /**
     * Field-by-field copy of primitives, strings and an enum, so the copy is independent of the
     * source.
     */
    public SpotEvent(SpotEvent that) {
        this.id = that.id;
        this.placementId = that.placementId;
        this.spotType = that.spotType;
        this.name = that.name;
        this.timestamp = that.timestamp;
        this.count = that.count;
        this.limit = that.limit;
        this.priority = that.priority;
        this.delay = that.delay;
        this.shown = that.shown;
        this.clicked = that.clicked;
        this.level = that.level;
    }

    /**
     * Copies id, type and name from the placement and stores the given priority in both priority
     * and level. Every counter starts at 0, so shown and clicked begin at 0.
     */
    public static SpotEvent create(String eventId, Placement placement, int priority) {
        SpotEvent record = new SpotEvent();
        record.id = eventId;
        record.placementId = placement.id;
        record.spotType = placement.type;
        record.name = placement.name;
        record.priority = priority;
        record.level = priority;
        return record;
    }

    @Override
    public SpotType getSpotType() {
        return spotType;
    }

    @Override
    public String getName() {
        return name;
    }
}
