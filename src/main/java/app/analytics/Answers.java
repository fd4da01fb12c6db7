package app.analytics;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's front of the Answers kit: there is one once Fabric has been started with its kits.
 * Custom events are kept and written to the log; the kit's upload engine is not part of this
 * program.
 */
public class Answers {
    private static final Answers instance = new Answers();

    public final List<CustomEvent> loggedEvents = new CopyOnWriteArrayList<>();

    public static Answers getInstance() {
        return Fabric.isInitialized() ? instance : null;
    }

    public void logCustom(CustomEvent event) {
        loggedEvents.add(event);
        Log.d("Answers", "Logged custom event: " + event);
    }
}
