/*
 * Starting a session sets an alarm whose saved intent starts AdjustService; the test runs that
 * service itself and reads the form it posts to the MockWebServer inherited from BillingTest.
 * setUp points the locator's server client at that server, clears its stored preferences and gives
 * the fake store one subscription, so the upload has a receipt to send. A 500 answer must leave a
 * new alarm whose intent carries attempt 1.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.billing.adjust.core.AdjustLocator;

import com.brivirel.android.billing.adjust.core.AdjustService;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Each session start schedules the receipt upload; a failed upload is retried by alarm. */
@RunWith(RobolectricTestRunner.class)
public class AdjustServiceTest extends BillingTest {
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // server.url works here because JUnit runs BillingTest's @Before, which starts the server,
        // before this subclass's @Before.
        AdjustLocator.INSTANCE.serverClientOf().getConfig().setBaseUrl(server.url("/").toString());
        AdjustLocator.INSTANCE.prefsOf().getPreferences().edit().clear().commit(); // the locator outlives a test
        store.subs.add(PlayStoreFake.purchase("com.brivirel.elrilin.monthly", "sub-token"));
    }

    @Test
    public void sessionStartUploadsTheReceiptsToTheServer() throws Exception {
        server.enqueue(new MockResponse());

        AdjustService service = runScheduledUpload();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/google/adjust/event/add", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("receipt_data=") && body.contains("adjust_data="));
        // the upload ends here, so its late result reaches no later test's alarms
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedUploadIsRetriedByAlarm() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        runScheduledUpload();

        assertEquals("/google/adjust/event/add", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // The start alarm was already taken off the list when it was read, so the alarm seen here
        // can only be the retry; waitFor gives up silently after about 5 seconds (100 tries of 50
        // ms).
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        Intent retry = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // getIntExtra falls back to 0, so a retry intent without the extra fails this check.
        assertEquals(1, retry.getIntExtra("attempt", 0));
    }

    /** The alarm that a session start sets starts AdjustService, run here. */
    private AdjustService runScheduledUpload() {
        startSession();
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike
        // peekNextScheduledAlarm, so later reads see only alarms set after this one.
        Intent start = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AdjustService.class.getName(), start.getComponent().getClassName());
        return run(AdjustService.class, start);
    }
}
