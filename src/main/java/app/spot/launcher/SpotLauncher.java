package app.spot.launcher;

import ads.model.SpotCallback;
import ads.session.AdSession;
import ads.session.SessionManager;

import app.spot.model.AdType2;

/**
 * Asks the message session to show a spot of the type for the placement. Before a session exists,
 * the request waits in the manager's saved state for the next one.
 */
public final class SpotLauncher {

    public static void show(AdType2 type, String placement, SpotCallback callback) {
        SessionManager manager = SessionManager.getInstance();
        AdSession session = manager.session;
        if (session != null) {
            session.loadSpot(type, placement, callback);
        } else {
            if (manager.savedState == null) {
                manager.savedState = new AdSession.PendingState();
            }
            manager.savedState.loads.add(new AdSession.PendingLoad(type, placement, callback));
        }
    }
}
