/*
 * Tests the analytics front end under Robolectric. Events and user properties given to BrivirelSdk
 * before any config exists are held back. Once SdkConfig.start() runs, they are forwarded to the
 * Firebase, Facebook and Adjust classes, whose recorded calls the tests read, and to
 * AppEventStore. The second test follows the session tracker: session properties, installer, a
 * delayed orientation event and a permission change seen on resume. Static state lives across
 * tests in one JVM, so setUp resets the tracker singleton, the SDK's config, listeners and logger,
 * and clears every recorded list before each test.
 */
package com.brivirel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import app.attribution2.OptionalValue;
import app.config2.ConfigManager;
import app.config2.SdkConfig;
import app.config2.hash.Sha1Hasher;
import app.event.AppEvent;
import app.event.store.AppEventInfo;
import app.event.store.AppEventStore;
import app.event.store.EventQuery;
import app.event.store.SqlUtils;
import app.sessiontracker.SessionTracker;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The analytics front: events wait for the config, then reach the sinks and the event store. */
@RunWith(RobolectricTestRunner.class)
public class BrivirelSdkTest {
    private Application app;
    private FirebaseAnalytics firebase;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new tracker, so a tracker started by an
        // earlier test cannot carry its state or observers over.
        SessionTracker.instance = null;
        SessionTracker.getInstance().start(app);
        // With no config, logEvent and setUserProperty can only queue; fresh listeners keep
        // listeners registered by an earlier test from firing on this test's start().
        BrivirelSdk.sConfig = null;
        BrivirelSdk.sConfigListeners = new ArrayList<>();
        BrivirelSdk.sEventsLogger = new ConfigManager();
        firebase = FirebaseAnalytics.getInstance(app);
        firebase.loggedEvents.clear();
        firebase.userProperties.clear();
        AppEventsLogger.loggedEvents.clear();
        Adjust.trackedEvents.clear();
    }

    @Test
    public void eventsWaitForTheConfigThenReachTheSinksAndTheStore() throws Exception {
        AppEvent event = new AppEvent("Premium Screen Shown") {}.attach("Source", "Menu");
        BrivirelSdk.logEvent(event);
        BrivirelSdk.setUserProperty("Segment", "A");
        // No config has been started yet, so the queued event has not reached Firebase.
        assertTrue(firebase.loggedEvents.isEmpty());

        SdkConfig config = BrivirelSdk.forApp(app);
        config.appKey = "track-1";
        // The value set as appVersion is the one the Adjust event later carries as its token.
        config.appVersion = "evt-token";
        config.start();

        // Names are adapted per sink: Firebase and the Adjust callback get "Premium_Screen_Shown"
        // with underscores, while Facebook gets the name as logged. The appKey "track-1" appears
        // as the LDtrackID user property.
        Pair<String, Bundle> logged = firebase.loggedEvents.get(0);
        assertEquals("Premium_Screen_Shown", logged.first);
        assertEquals("Menu", logged.second.getString("Source"));
        assertEquals("A", firebase.userProperties.get("Segment"));
        assertEquals("track-1", firebase.userProperties.get("LDtrackID"));
        assertEquals("Premium Screen Shown", AppEventsLogger.loggedEvents.get(0).first);
        AdjustEvent adjust = Adjust.trackedEvents.get(0);
        assertEquals("evt-token", adjust.eventToken);
        assertEquals("Premium_Screen_Shown", adjust.callbackParameters.get("eventname"));

        AppEventStore store = AppEventStore.getInstance();
        // The store keeps a count per event name plus its data items; one logEvent gives count 1
        // and the attached Source value.
        OptionalValue<AppEventInfo> stored = store.getEvent("Premium Screen Shown").blockingGet();
        assertEquals(1, stored.value.count);
        assertEquals("Menu", stored.value.dataItems.get(0).value);
        // Rows in app_events_data are keyed by the SHA-1 form of the event name (hashOrInput),
        // quoted by SqlUtils, so the query must hash the name the same way to match.
        String sql = "SELECT COUNT(*) FROM app_events_data WHERE event_id="
                + SqlUtils.quote(Sha1Hasher.hashOrInput("Premium Screen Shown")) + " AND key='Source' AND value='Menu';";
        // the targeting rules count off the main thread
        assertTrue(store.countEvents(new EventQuery(sql, null)).subscribeOn(Schedulers.io()).blockingGet());
        // The same query asking for Banner matches no row, so the count check is false.
        assertFalse(store.countEvents(new EventQuery(sql.replace("Menu", "Banner"), null)).subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void sessionStartLogsPropertiesPermissionsOrientationAndInstaller() throws Exception {
        // The installer is set before start() so that the session start reads it as
        // com.android.vending.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // A resumed activity gives the tracker a screen whose orientation and permissions it can
        // report.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        SdkConfig config = BrivirelSdk.forApp(app);
        config.appKey = "track-1";
        config.start();

        // Session properties are logged off the calling thread, so the test polls instead of
        // asserting at once.
        await(() -> find("Session_Properties") != null);
        Bundle session = find("Session_Properties");
        assertEquals("No", session.getString("Permission_Location"));
        assertEquals("Portrait", session.getString("Orientation"));
        await(() -> "No".equals(firebase.userProperties.get("Permission_Storage")));
        assertEquals("com.android.vending", firebase.userProperties.get("Installer"));
        assertEquals("Free", firebase.userProperties.get("Subscription_Status"));

        // Moves the main looper's clock 30 seconds ahead so that delayed work posted by the
        // tracker, such as the Orientation_Used event, becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> find("Orientation_Used") != null);

        // storage granted in a runtime dialog, which pauses the activity; the tracker watches the
        // activities from a background thread once its first check has run
        await(() -> SessionTracker.getInstance().activityEvents.hasObservers());
        // The pause is sent only after an observer is attached, so the pause and resume below
        // reach the tracker.
        Thread.sleep(300);
        activity.pause();
        // Storage is granted while the activity is paused, so on resume the tracker sees
        // Permission_Storage change from No to Yes; Counter "1" marks the first change.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.resume();
        await(() -> find("Permission_Change") != null);
        Bundle change = find("Permission_Change");
        assertEquals("Storage", change.getString("Permission"));
        assertEquals("Yes", change.getString("State"));
        assertEquals("1", change.getString("Counter"));
    }

    /**
     * Returns the bundle of the first Firebase event with that exact name, or null if none was
     * logged.
     */
    private Bundle find(String name) {
        for (Pair<String, Bundle> event : firebase.loggedEvents) {
            if (event.first.equals(name)) {
                return event.second;
            }
        }
        return null;
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, about 10
     * seconds at most. The final assert makes a timeout fail the test instead of returning
     * quietly.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
