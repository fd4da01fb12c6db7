package app.spot.launcher;

import ads.model.SpotCallback;
import ads.session.AdSession;
import ads.session.SessionManager;
import app.spot.model.AdType2;

/**
 * Loads and shows a spot of the current session. Before the session has started, the request
 * waits in its queue, or in the manager's saved state when there is no session yet.
 */
public final class SpotLauncher {

    private SpotLauncher() {
    }

    public static void show(AdType2 type, String placement, SpotCallback callback) {
        SessionManager manager = SessionManager.getInstance();
        AdSession session = manager.session;
        AdSession.PendingLoad load = new AdSession.PendingLoad(type, placement, callback);
        if (session != null) {
            if (!session.isStarted()) {
                session.pendingLoads.add(load);
            } else {
                session.loadSpot(type, placement, callback);
            }
        } else {
            if (manager.savedState == null) {
                manager.savedState = new AdSession.PendingState();
            }
            manager.savedState.loads.add(load);
        }
    }
}
