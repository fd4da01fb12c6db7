package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import app.billing.adjust.revenue.RevenueTracker;
import app.billing.premium.PremiumManager;
import app.billing.premium.VerifiedPurchase;
import app.billing2.BillingConfig;
import app.billing3.BillingInitializer;
import app.sessiontracker.SessionTracker;

import billing.storage.PurchaseStorage;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import com.brivirel.billing.subs.PremiumService;

import help.preferences.HelpPreferences;

import java.net.URLDecoder;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each session start reads the store's purchases, verifies them on the server and publishes premium. */
@RunWith(RobolectricTestRunner.class)
public class PremiumServiceTest {
    private static final String KEY = "0123456789abcdef"; // the test's own verification key
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private app.prefs2.PremiumManager premium;
    private PlayStoreFake store;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        HelpPreferences.getInstance().context = app;
        SessionTracker.instance = null;
        SessionTracker.getInstance().start(app);
        PremiumManager.PremiumManagerHolder.INSTANCE.config = null;
        premium = new app.prefs2.PremiumManager(app);
        new BillingInitializer(premium).initialize(app);
        BillingConfig config = PremiumManager.PremiumManagerHolder.INSTANCE.config;
        config.serverUrl = server.url("/").toString();
        config.appKey = KEY;
        store = PlayStoreFake.connect(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void ownedPurchaseIsVerifiedOnTheServerAndTurnsPremiumOn() throws Exception {
        store.inapp.add(PlayStoreFake.purchase("com.brivirel.elrilin.noads", "token-1"));
        server.setDispatcher(verifyingServer);

        runPremiumService();

        assertEquals("/google/verifyPurchase", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        waitFor(() -> premium.isPremium());
        assertTrue(premium.isPremium());
    }

    @Test
    public void purchaseRejectedByTheServerLeavesTheUserUnpaid() throws Exception {
        store.inapp.add(PlayStoreFake.purchase("com.brivirel.elrilin.noads", "forged"));
        server.setDispatcher(verifyingServer);
        java.util.List<Boolean> changes = new java.util.ArrayList<>();
        premium.getPremiumStatusChanges().subscribe(changes::add);

        runPremiumService();

        waitFor(() -> !changes.isEmpty());
        assertEquals(java.util.List.of(false), changes);
    }

    @Test
    public void confirmedPendingPurchaseSendsItsRevenueInUsd() throws Exception {
        RevenueTracker.ratesUrl = server.url("/exchange/").toString();
        store.inapp.add(PlayStoreFake.purchase("com.brivirel.elrilin.noads", "token-1"));
        VerifiedPurchase pending = new VerifiedPurchase(false);
        pending.productId = "com.brivirel.elrilin.noads";
        PurchaseStorage.InstanceHolder.instance.saveUserInfo(pending);
        server.setDispatcher(verifyingServer);

        runPremiumService();

        waitFor(() -> Adjust.trackedEvents.stream().anyMatch(e -> e.revenue != null));
        AdjustEvent revenue = Adjust.trackedEvents.stream().filter(e -> e.revenue != null).findFirst().get();
        assertEquals(5.43, revenue.revenue, 0.001);
        assertEquals("USD", revenue.currency);
        assertEquals("YOUR_ADJUST_EVENT_TOKEN", revenue.eventToken);
    }

    @Test
    public void unverifiableStatusIsRetriedWhileTheAppIsOnScreen() throws Exception {
        store.inapp.add(PlayStoreFake.purchase("com.brivirel.elrilin.noads", "token-1"));
        server.enqueue(new MockResponse().setResponseCode(500));

        runPremiumService();

        assertEquals("/google/verifyPurchase", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        Intent retry = null;
        for (int i = 0; i < 100 && retry == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            retry = nextStarted(PremiumService.class);
        }
        assertEquals(1, retry.getIntExtra("attempt", 0));
    }

    @Test
    public void storeWithoutPurchasesLeavesTheUserUnpaid() throws Exception {
        runPremiumService();
        assertFalse(premium.isPremium());
        assertEquals(0, server.getRequestCount());
    }

    /** Answers verification as the server does (the test's own key) and the EUR to USD rate. */
    private final Dispatcher verifyingServer = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if (request.getPath().equals("/exchange/EUR/USD/4.99")) {
                return new MockResponse().setBody("5.43");
            }
            try {
                String form = request.getBody().readUtf8();
                String data = URLDecoder.decode(form.substring(form.indexOf("data=") + 5), "UTF-8");
                JSONObject sent = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT)), "UTF-8"));
                JSONObject answer = new JSONObject().put("error", 0).put("data", new JSONObject()
                        .put("hash", sent.getString("hash")).put("is_valid", "token-1".equals(sent.getString("purchase_token"))));
                return new MockResponse().setBody(Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, answer.toString().getBytes()), Base64.DEFAULT));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        }
    };

    /** A session starts with the first activity; billing then starts PremiumService, run here. */
    private void runPremiumService() {
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent start = nextStarted(PremiumService.class);
        Robolectric.buildService(PremiumService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }
}
