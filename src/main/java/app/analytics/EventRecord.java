/*
 * Immutable pair of an event name and its Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public class EventRecord {

    public final String name;
    public final Bundle params;

    public EventRecord(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
