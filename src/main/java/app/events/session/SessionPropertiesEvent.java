/*
 * App event named "Session Properties" that adds no data of its own.
 */
package app.events.session;

import app.event.AppEvent;

public class SessionPropertiesEvent extends AppEvent {
    public SessionPropertiesEvent() {
        super("Session Properties");
    }
}
