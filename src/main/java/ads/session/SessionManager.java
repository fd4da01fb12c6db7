/*
 * Keeps one process-wide coordinator that reacts to integer-coded init and status events. These
 * events create and start an AdSession, close it, or ask it to redisplay its spot. restart carries
 * the defer setting into a new session. It registers as each session's StateListener and relays
 * every state change to its own listener list. scheduler must be set before init or 101 status
 * events arrive, since those handlers read it directly.
 */
package ads.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import ads.model.SpotState;
import ads.model.StateListener;
import app.settings.SettingsManager;
import app.sessiontracker.SessionTracker;
import support.spots.logic.SpotProcessor;

import com.f2prateek.rx.preferences2.Preference;

import java.util.List;

public class SessionManager implements StateListener {

    public static SessionManager instance;
    public SessionTracker scheduler;
    public AdSession session;
    public AdSession.PendingState savedState;

    public SessionConfig config;

    public List<StateListener> listeners;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    public SessionManager() {
        new Handler(Looper.getMainLooper());
    }

    public void onStatusEvent(final Pair event) throws Exception {
        switch ((Integer) event.first) {
            case 101: {
                SessionTracker scheduler = this.scheduler;
                if (scheduler.state == 1) {
                    boolean resumed = scheduler.resumedCount > 0;
                }
                break;
            }
            case 102: {
                if (session != null) session.resumeSpot();
                break;
            }
        }
    }

    public void onInitEvent(final Integer event) throws Exception {
        switch (event) {
            case 101: {
                // Queued calls saved in savedState move into the new session; savedState is then
                // cleared so it is applied once.
                session = new AdSession(savedState);
                session.start(config, this);
                savedState = null;
                // Read right after start hands its fetch to a background executor, so the value
                // may come from an earlier session, or be 2000 when none was stored.
                scheduler.setTimeout(SpotProcessor.getPrefs().getLong("k2", 2000L));
                break;
            }
            case 202: {
                if (session == null) break;
                session.close();
                session = null;
                break;
            }
        }
    }

    public void restart(SessionConfig newConfig, String key) {
        // Clearing the flag makes the next started session send the app-start report again.
        EventReporter.initialized = false;

        if (session == null) {
            config = newConfig;
            return;
        }

        // The new session copies only deferAllowed; the old one is closed before the new one
        // starts.
        AdSession nextSession = new AdSession(session);
        session.close();
        session = nextSession;
        config = newConfig;

        Preference<String> primaryKey = SettingsManager.getInstance(AdsSdk.context).getPrimaryKey();
        primaryKey.set(key == null ? "" : key);

        session.start(config, this);
    }

    @Override
    public void onStateChanged(SpotState current, SpotState previous) {
        List<StateListener> listeners = this.listeners;

        if (listeners == null) return;

        for (StateListener listener : listeners) {
            listener.onStateChanged(current, previous);
        }
    }
}
