/*
 * Holds process-wide state in static fields: the executors, the application context, the
 * configuration, the request sender and the config parser. init copies the debug flag and the
 * retry count into Flags and installs a handler for unobserved bolts task errors in debug mode. It
 * then builds the RequestSender and the ConfigParser, and connects the SessionManager singleton to
 * the SessionTracker singleton through its state and activity event streams. EventReporter reads
 * context and tracker directly, so nothing can be reported before init has run.
 */
package ads.session;

import android.app.Application;

import bolts.Task;

import app.ads.core.network.RequestSender;
import app.attribution.EmptyCallback;
import app.attribution.Flags;
import app.sessiontracker.SessionTracker;
import sdk.messaging.ads.network.ConfigParser;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdsSdk {

    /**
     * Unbounded cached pool. Most EventReporter requests run here, as do the database tasks
     * submitted by StatsStore.
     */
    public static Executor ioExecutor = Executors.newCachedThreadPool();
    /**
     * Single-threaded executor, so anything submitted here runs one task at a time in submission
     * order.
     */
    public static Executor singleExecutor = Executors.newSingleThreadExecutor();
    public static Executor initExecutor = Executors.newSingleThreadExecutor();
    public static Application context;
    public static AdConfig config;

    public static RequestSender tracker;
    public static ConfigParser configParser;

    /**
     * Must run before any report: requests read the context, config and tracker set here. The
     * session manager then follows the session tracker's session and activity states.
     */
    public static void init(Application application, AdConfig options) {
        boolean debugMode = options.debugMode;
        int maxRetries = options.maxRetries;
        Flags.debugEnabled = debugMode;
        // The retry count is also used as the log level.
        Flags.logLevel = maxRetries;
        if (debugMode) {
            Task.setUnobservedExceptionHandler(EmptyCallback.INSTANCE);
        }
        context = application;
        config = options;
        tracker = new RequestSender(application);
        configParser = new ConfigParser(tracker);

        SessionManager manager = SessionManager.getInstance();
        SessionTracker sessionTracker = SessionTracker.getInstance();
        manager.scheduler = sessionTracker;
        // Session state events go to onInitEvent and activity events go to onStatusEvent on the
        // same manager.
        sessionTracker.stateEvents.subscribe(manager::onInitEvent);
        sessionTracker.activityEvents.subscribe(manager::onStatusEvent);
    }
}
