/*
 * Eight lifecycle states a spot can be in, running from EMPTY through READY and ON_SCREEN to
 * FINISHED.
 */
package ads.model;

public enum SpotState {
    EMPTY,
    INITIALIZATION,
    AUTO_SPOT_PROCESSING,
    READY,
    NO_DATA,
    DEACTIVATED,
    ON_SCREEN,
    FINISHED
}
