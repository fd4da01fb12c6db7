/*
 * Drives the message SDK end to end against a MockWebServer under Robolectric. setUp installs a
 * dispatcher that records every request, then answers it: the bundled config (with its creative
 * URL pointed back at the server) for /config, a generated PNG for /creative.png, and a zero-error
 * JSON body for anything else. It then aims the SDK at the server and starts a host activity,
 * which begins the session. Each test waits for the session to reach ON_SCREEN and for the
 * MessageActivity intent, builds that activity itself, and checks dialogs, started intents,
 * recorded request bodies and database rows. The await and until helpers idle the main looper
 * while polling, so work posted there keeps running during the wait.
 */
package ads.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import ad.action.EmailAction;
import ads.model.AdRevenue;
import ads.model.SpotCallback;
import ads.model.SpotInfo;
import app.billing.PlayStoreFake;
import app.db.DatabaseManager;
import app.dialog.ButtonMessageDialog;
import app.dialog.GraphicMessageDialog;
import app.spot.launcher.SpotLauncher;
import app.spot.model.AdType2;

import com.brivirel.am3.ui.MessageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The message SDK from the app's session start: the served config, the spot choice, the two
 * message screens, their actions, counters and reports, the eCPM query and the revenue report.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rUS-w360dp-h640dp")
public class MessageSdkTest {

    /**
     * One server per test; its URL serves both as the SDK's API base and as the creative's address
     * inside the served config.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher appends from the server's thread while the test thread iterates in sentTo,
     * body and streams, so a copy-on-write list keeps iteration from failing midway.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private Application application;
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // Read once per test; the CREATIVE_URL placeholder is replaced at request time with the
        // running server's own URL.
        String config = read("/am3/config.json");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Matching is by path suffix, so the /am3 prefix set below does not matter; the
                // checks run in this order and the first match wins.
                if (path.endsWith("/config")) {
                    return new MockResponse().setHeader("APP3GIPCOUNTRYCODE", "US")
                            .setBody(config.replace("CREATIVE_URL", server.url("/creative.png").toString()));
                }
                if (path.endsWith("/creative.png")) {
                    return new MockResponse().setBody(new Buffer().write(creativePng()));
                }
                // The success reply for appStart, sessionStart, statistics, ads and every other
                // endpoint the SDK calls.
                return new MockResponse().setBody("{\"am_error\":0}");
            }
        });
        server.start();
        // the app as it starts itself, with the test's Play store (nothing bought) and message server
        PlayStoreFake.connect(application);
        // Must be set before the host activity starts, because that start sends the session's
        // first requests to this URL.
        AdsSdk.config.apiUrl = server.url("/am3").toString();
        // setup() runs create, start and resume, and resuming the host is what makes the SDK open
        // its session.
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The session may still be null if a test ended before one was created, hence the check;
        // it is closed before the host is destroyed and the server stopped.
        AdSession session = SessionManager.getInstance().session;
        if (session != null) session.close();
        host.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void buttonMessageFromServedConfigAndItsClick() throws Exception {
        MessageActivity screen = awaitMessageActivity();
        // Only checks that each endpoint was hit at least once, not the order in which the
        // requests arrived.
        assertTrue(sentTo("/appStart") && sentTo("/download") && sentTo("/sessionStart") && sentTo("/deviceInfo") && sentTo("/serverData"));
        // the placement for returning users (more than 5 runs) is ranked higher but its rule fails
        ButtonMessageDialog dialog = (ButtonMessageDialog) await(() -> screen.getSupportFragmentManager().findFragmentByTag("message_dialog"));
        assertEquals("Open", dialog.positiveButton.id);
        assertEquals("Later", dialog.negativeButton.id);
        screenshot(dialog, "message-button");

        // android.R.id.button1 is the platform id of an alert dialog's positive button, so this
        // clicks "Open".
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        // awaitMessageActivity already popped the MessageActivity intent off the started-activity
        // queue, so the next one is the VIEW intent the click launched.
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals("http://frames.test/new", view.getDataString());
        assertTrue(screen.isFinishing());
        // The click report is sent asynchronously, so the test polls before reading its body.
        until(() -> sentTo("/statistics"));
        JSONObject statistics = new JSONObject(body("/statistics"));
        assertEquals("open", statistics.getJSONObject("_ea4c4178a9fc563ef0df35642b8d3c59").getString("button"));
        // Waits for exactly one row in table t3 for this app key and placement; a second row would
        // keep the wait going until it times out.
        until(() -> count("t3", "k1='elrilin-free' AND k2='welcome'") == 1);
        assertEquals(SessionManager.getInstance().session.state, ads.model.SpotState.READY);
    }

    @Test
    public void graphicMessageOnAnAdSpotAndItsActions() throws Exception {
        // The message shown at session start has to be closed first so the requested spot can take
        // the screen.
        MessageActivity auto = awaitMessageActivity();
        auto.closeActivity();
        // A one-element array lets the anonymous callback write a flag the test reads afterwards;
        // only onStart sets it.
        boolean[] closed = new boolean[1];
        SpotLauncher.show(AdType2.AD, "Ad_OnSave", new SpotCallback() {
            @Override public void onStart(AdType2 type, String key) { closed[0] = true; }
            @Override public void onFinish(AdType2 type, String key) { }
            @Override public void onError(AdType2 type, String key) { }
        });
        MessageActivity screen = awaitMessageActivity();
        GraphicMessageDialog dialog = (GraphicMessageDialog) await(() -> screen.getSupportFragmentManager().findFragmentByTag("message_dialog"));
        // The creative arrives from the server after the dialog opens, so the test waits for the
        // image and the close button before taking the screenshot.
        until(() -> dialog.creativeView.getDrawable() != null && dialog.closeButton.getVisibility() == View.VISIBLE);
        screenshot(dialog, "message-graphic");

        dialog.creativeView.performClick();
        // the blocking action opens the placement's url, counts the click and the show
        assertEquals("http://frames.test/promo", shadowOf(application).getNextStartedActivity().getDataString());
        assertTrue(closed[0]);
        // One row in t3 for the placement and one in t2 for the spot, each written after the
        // click, so both are polled together.
        until(() -> count("t3", "k2='frames-promo'") == 1 && count("t2", "c0='adAd_OnSave'") == 1);

        // the email action fills address, subject and body in their own extras
        EmailAction email = new EmailAction();
        email.type = ad.action.ActionType.Email;
        email.address = "team@frames.test";
        email.subject = "Frames";
        email.body = "Hello";
        // Showing the spot again from the screen's state starts a fresh MessageActivity, which
        // awaitMessageActivity below picks up.
        SessionManager.getInstance().session.showSpot(new app.spot.model.SpotState(screen.state), false, null);
        MessageActivity again = awaitMessageActivity();
        again.handleAction(email);
        Intent mail = shadowOf(application).getNextStartedActivity();
        // The address goes in as the first element of the EXTRA_EMAIL array, not as a plain
        // string.
        assertEquals("team@frames.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Frames", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ecpmQueryAndRevenueReport() throws Exception {
        awaitMessageActivity().closeActivity();
        // -1 marks "not yet called"; the wait below ends on any value of 0 or more, so a reported
        // eCPM of 0 would also end it.
        double[] ecpm = {-1};
        AdSession session = SessionManager.getInstance().session;
        // The forwarder hands the spot's eCPM to the lambda, which stores it for the assertion.
        session.prepareSpot(AdType2.AD, "Ad_OnSave", new RevenueForwarder((type, placement, value) -> ecpm[0] = value));
        until(() -> ecpm[0] >= 0);
        assertEquals(1.25, ecpm[0], 0.0001);

        // The result of the prepareSpot call above is what ties the revenue report to the queried
        // eCPM.
        SpotInfo info = session.lastResult;
        AdRevenue revenue = new AdRevenue();
        revenue.adNetwork = "stand-in";
        revenue.ecpm = 0.8;
        // The asserts below show the report carries the queried 1.25 as am3geCPM, not the 0.8 set
        // on the revenue object, along with the ad network name.
        session.processRequest(info, revenue);
        until(() -> sentTo("/ads"));
        JSONObject extras = new JSONObject(body("/ads")).getJSONObject("_cc63fd45f975f687405df78066f00cf4");
        assertEquals(1.25, extras.getDouble("am3geCPM"), 0.0001);
        assertEquals("stand-in", extras.getString("adNetwork"));
    }

    @Test
    public void screenChangesKeepTheShownMessageAndAPurchaseRestartsTheSession() throws Exception {
        MessageActivity screen = awaitMessageActivity();
        AdSession old = SessionManager.getInstance().session;
        host.pause();                              // the screen under the message pauses
        host.stop().restart().start().resume();    // and the user comes back to it
        // Lets about 300 ms pass with the looper drained, with no condition to stop on, so any
        // session restart the pause and resume might cause has time to show up before the checks.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(old, SessionManager.getInstance().session);
        assertEquals(ads.model.SpotState.ON_SCREEN, old.state);
        assertFalse(screen.isFinishing());
        // One config fetch means the pause and resume did not start a second session.
        assertEquals(1, requests.stream().filter(r -> r.getPath().endsWith("/config")).count());

        // Cleared so sentTo and body below see only what follows the purchase.
        requests.clear();
        com.brivirel.elrilin.ui.editor.EditorTest.premium().setPremium(true);   // a purchase
        // The old session is already FINISHED when setPremium returns, before any new request is
        // seen.
        assertEquals(ads.model.SpotState.FINISHED, old.state);
        until(() -> sentTo("/config") && sentTo("/sessionStart") && sentTo("/appStart"));
        for (RecordedRequest request : requests) {
            // Every config request after the purchase must carry the premium API key.
            if (request.getPath().endsWith("/config")) assertEquals("elrilin-premium", request.getHeader("X-Api-Key"));
        }
        // The new session's start report names the product that was bought.
        assertEquals("com.example.elrilin.noads", new JSONObject(body("/sessionStart")).getString("_4f36d19698f378efab1ff14428c97dae"));
    }

    @Test
    public void targetingRulesReadTheSessionStats() throws Exception {
        awaitMessageActivity().closeActivity();
        AdSession session = SessionManager.getInstance().session;
        // The "auto" spot comes from the served config; its first placement is the one the rules
        // are matched against.
        com.brivirel.am3.model.Spot spot = session.spotData.spots.get("auto");
        app.rules.RuleContext context = new app.rules.RuleContext(spot, session, true);
        app.spot.model.Placement placement = spot.items.get(0);
        // Key names the rule parser reads, held in variables so the rule strings below stay short.
        String type = "_8038afedb5daa222b23f6be0b6f00b95", operator = "_773419e7e1142599f1f098c6c11ccfc1", values = "_f416acac40b00cabb678b28312cf4819";
        // installed (first launch) under a minute ago, first launch count, country from the server's header
        assertTrue(rule("{'" + type + "':'timeAfterFirstRun','" + operator + "':'<','" + values + "':[60]}").matches(placement, context));
        assertTrue(rule("{'" + type + "':'targetCountries','" + operator + "':'in','" + values + "':['US']}").matches(placement, context));
        assertTrue(rule("{'" + type + "':'userSegment','_6e4c8e27a36841b9f7d7a50b2af13232':'new'}").matches(placement, context));
        // On a first launch the session run count is not above 1, so this rule must not match.
        assertTrue(!rule("{'" + type + "':'sessionRun','" + operator + "':'>','" + values + "':[1],'_2ad44a4b687ec42628ef236d57eb5989':'relative'}").matches(placement, context));
        // a filter type from a newer server beside the country filter the device meets
        assertTrue(rule("{'" + type + "':'or','_180c0bd50cd753a776e01a94304823b9':[{'" + type + "':'newerFilter'},{'"
                + type + "':'targetCountries','" + operator + "':'in','" + values + "':['US']}]}").matches(placement, context));
    }

    /**
     * Single quotes become double quotes so rule JSON can be written without escapes; an
     * apostrophe inside a value would be turned into a quote too.
     */
    private static app.rules.Rule rule(String json) throws Exception {
        return app.rules.Rule.parse(new JSONObject(json.replace('\'', '"')));
    }

    /**
     * Waits for the session to be ON_SCREEN, then pops started intents until one targets
     * MessageActivity. Any other intent popped along the way is lost. Robolectric does not launch
     * started activities, so the activity is built and set up here from that intent.
     */
    private MessageActivity awaitMessageActivity() throws Exception {
        until(() -> SessionManager.getInstance().session != null && SessionManager.getInstance().session.getState() == ads.model.SpotState.ON_SCREEN);
        Intent intent = (Intent) await(() -> {
            Intent next = shadowOf(application).getNextStartedActivity();
            // null keeps await polling; an intent without a component would throw here.
            return next != null && MessageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /**
     * True if any recorded request's path ends with the endpoint, so "/config" also matches a
     * longer path with the same ending.
     */
    private boolean sentTo(String endpoint) {
        for (RecordedRequest request : requests) {
            if (request.getPath().endsWith(endpoint)) return true;
        }
        return false;
    }

    /**
     * Returns the first matching request's body, or null if none matched. Reading a clone leaves
     * the recorded buffer unread, so the same body can be read again later.
     */
    private String body(String endpoint) {
        for (RecordedRequest request : requests) {
            if (request.getPath().endsWith(endpoint)) return request.getBody().clone().readUtf8();
        }
        return null;
    }

    /**
     * Counts rows in a table matching a raw SQL where clause. The cursor is closed first, then the
     * database is released in finally even if the query throws.
     */
    private int count(String table, String where) {
        try (Cursor cursor = DatabaseManager.InstanceHolder.INSTANCE.acquire().query(table, null, where, null, null, null, null)) {
            return cursor.getCount();
        } finally {
            DatabaseManager.InstanceHolder.INSTANCE.release();
        }
    }

    /**
     * Like a Supplier but allowed to throw, so probes can call code with checked exceptions.
     */
    private interface Probe {
        Object get() throws Exception;
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, about 5 s plus idle
     * time, before failing. Any non-null value other than Boolean.FALSE ends the wait and is
     * returned. A fragment lookup that returns null keeps polling, and once it finds the fragment
     * the fragment itself is returned.
     */
    private static Object await(Probe probe) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void until(BooleanSupplier condition) throws Exception {
        // The boolean is boxed, so FALSE keeps await polling and TRUE is returned and discarded.
        await(() -> condition.getAsBoolean());
    }

    /**
     * A 300×400 solid green PNG is served as the creative, so the graphic dialog has a real image
     * to decode and draw.
     */
    private static byte[] creativePng() {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Draws the dialog's decor view at its laid-out size over a dark grey fill and writes it to
     * target/screens/<name>.png. Bitmap.createBitmap throws if the width or height is 0, so the
     * dialog must already be laid out.
     */
    private static void screenshot(DialogFragment fragment, String name) throws Exception {
        Dialog dialog = fragment.getDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The \A delimiter makes Scanner return the whole stream as one token. A missing resource
     * (null stream) or an empty file ends in an exception that is rethrown as
     * IllegalStateException.
     */
    private static String read(String resource) {
        try (InputStream in = MessageSdkTest.class.getResourceAsStream(resource)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
