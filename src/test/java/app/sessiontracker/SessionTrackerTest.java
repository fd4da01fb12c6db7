/*
 * Drives the application-wide SessionTracker through activity lifecycles under Robolectric and
 * records the integer codes it publishes. setUp subscribes one list to the tracker's state stream
 * and another to its activity stream. The helper idle() advances the main-looper clock, so delayed
 * work there runs only when idle() is called. The second test ends a session by calling
 * onTaskRemoved on the session service directly.
 */
package app.sessiontracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.brivirel.android.sessiontracker.SessionService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Activity lifecycle gives the session states, each stored in the session-stats database. */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> activityStates = new ArrayList<>();
    private SessionTracker tracker;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tracker = SessionTracker.getInstance(); // the one the app's start started
        tracker.stateEvents.subscribe(states::add);
        // Only the first element of each activity event pair is kept.
        tracker.activityEvents.subscribe(p -> activityStates.add(p.first));
    }

    @Test
    public void lifecycleGivesSessionStatesAndStoresTheSession() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        idle(Duration.ofMillis(800));
        // billing starts its own service at the session start too
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> SessionService.class.getName().equals(service.getComponent().getClassName())));

        controller.pause().stop();
        idle(Duration.ofMillis(1500));
        controller.restart().resume();        // back within the timeout: 201
        controller.pause().stop();
        idle(Duration.ofMillis(2000));        // timeout: 202
        // The first stop is followed by 1500 ms of idling and the second by 2000 ms. One resumes
        // the session and the other ends it, so the timeout is above 1500 ms and at most 2000 ms.
        assertEquals(List.of(101, 200, 201, 200, 202), states);
        // The first activity pass adds 100 before 101 and 102. The restarted pass repeats only 101
        // and 102, and each pause and stop adds 200 and 201.
        assertEquals(List.of(100, 101, 102, 200, 201, 101, 102, 200, 201), activityStates);
        // Returning within the timeout continued the same session, so only one session is stored.
        assertEquals(1, tracker.sessionReporter.countSessions());
        assertNotNull(tracker.sessionReporter.firstSessionDate());
    }

    @Test
    public void taskRemovedEndsTheSession() {
        Robolectric.buildActivity(Activity.class).setup();
        // onTaskRemoved is called on a freshly created service, and 200 then 202 follow without
        // any idling.
        Robolectric.buildService(SessionService.class).create().get().onTaskRemoved(null);
        assertEquals(List.of(101, 200, 202), states);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
