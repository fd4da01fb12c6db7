package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.billing.adjust.core.AdjustLocator;
import app.billing.premium.PremiumManager;
import app.billing3.BillingInitializer;
import app.sessiontracker.SessionTracker;

import com.brivirel.android.billing.adjust.core.AdjustService;

import help.preferences.HelpPreferences;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Each session start schedules the receipt upload; a failed upload is retried by alarm. */
@RunWith(RobolectricTestRunner.class)
public class AdjustServiceTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        HelpPreferences.getInstance().context = app;
        SessionTracker.instance = null;
        SessionTracker.getInstance().start(app);
        PremiumManager.PremiumManagerHolder.INSTANCE.config = null;
        new BillingInitializer(new app.prefs2.PremiumManager(app)).initialize(app);
        AdjustLocator.INSTANCE.serverClientOf().getConfig().setBaseUrl(server.url("/").toString());
        AdjustLocator.INSTANCE.prefsOf().getPreferences().edit().clear().commit(); // the locator outlives a test
        PlayStoreFake.connect(app).subs.add(PlayStoreFake.purchase("com.brivirel.elrilin.monthly", "sub-token"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sessionStartUploadsTheReceiptsToTheServer() throws Exception {
        server.enqueue(new MockResponse());

        runScheduledUpload();

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/google/adjust/event/add", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("receipt_data=") && body.contains("adjust_data="));
    }

    @Test
    public void failedUploadIsRetriedByAlarm() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        runScheduledUpload();

        assertEquals("/google/adjust/event/add", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent retry = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(1, retry.getIntExtra("attempt", 0));
    }

    /** A session starts with the first activity; the alarm it sets starts AdjustService, run here. */
    private void runScheduledUpload() {
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent start = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AdjustService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(AdjustService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
