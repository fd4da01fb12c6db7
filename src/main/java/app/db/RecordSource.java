package app.db;

import app.spot.model.SpotType;

/**
 * A source of placement records (table t3); a record names its placement and type.
 */
public interface RecordSource {

    default SpotType getSpotType() {
        return null;
    }

    default String getName() {
        return null;
    }
}
