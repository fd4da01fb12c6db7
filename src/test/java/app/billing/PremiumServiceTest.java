/*
 * Runs PremiumService once per test after a session start, against PlayStoreFake's purchases and
 * the inherited MockWebServer. setUp points the singleton's BillingConfig at that server and swaps
 * in KEY, keeping the previous key in appsOwnKey; verifyingServer decrypts each verification with
 * the same KEY and calls only token-1 valid. Tests then read the premium flag, the Answers and
 * Firebase event lists, a stored preference and Adjust's tracked events, which are static or
 * long-lived, so several are cleared first.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import app.application.BaseApp;
import app.billing.adjust.revenue.RevenueTracker;
import app.billing.premium.PremiumManager;
import app.billing2.BillingConfig;
import app.di.DaggerAppComponent;
import app.settings.SettingsManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brivirel.billing.subs.PremiumService;
import com.crashlytics.android.answers.Answers;
import com.f2prateek.rx.preferences2.Preference;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;

/** Each session start reads the store's purchases, verifies them on the server and publishes premium. */
@RunWith(RobolectricTestRunner.class)
public class PremiumServiceTest extends BillingTest {
    // the owner's verification key in place of the app's "YOUR_APP_KEY", which is no AES key (12 bytes)
    private static final String KEY = "0123456789abcdef";
    private static final String NO_ADS = "com.brivirel.elrilin.noads";
    private DaggerAppComponent component;
    /**
     * The fully qualified name keeps this premium holder apart from the imported billing
     * PremiumManager that owns the config.
     */
    private app.prefs2.PremiumManager premium;
    /**
     * The key the config held before setUp replaced it; one test puts it back.
     */
    private String appsOwnKey;

    @Before
    public void setUp() {
        component = (DaggerAppComponent) ((BaseApp) app).getComponent();
        premium = component.applicationProvider.get();
        // The holder is a singleton that outlives a test, so both fields are set again before each
        // test.
        BillingConfig config = PremiumManager.PremiumManagerHolder.INSTANCE.config;
        config.serverUrl = server.url("/").toString();
        appsOwnKey = config.appKey;
        config.appKey = KEY;
    }

    @Test
    public void ownedPurchaseIsVerifiedOnTheServerAndTurnsPremiumOn() throws Exception {
        store.inapp.add(PlayStoreFake.purchase(NO_ADS, "token-1"));
        // A dispatcher answers every request, including the later rate request, unlike enqueue,
        // which answers one request per queued response.
        server.setDispatcher(verifyingServer);

        runPremiumService();

        assertEquals("/google/verifyPurchase", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        waitFor(() -> premium.isPremium());
        assertTrue(premium.isPremium());
    }

    @Test
    public void purchaseRejectedByTheServerLeavesTheUserUnpaid() throws Exception {
        // The dispatcher answers is_valid false for any token but token-1.
        store.inapp.add(PlayStoreFake.purchase(NO_ADS, "forged"));
        server.setDispatcher(verifyingServer);
        List<Boolean> changes = new java.util.ArrayList<>();
        // Subscribing before the run captures every status emission; a list holding a single false
        // means true was never published.
        premium.getPremiumStatusChanges().subscribe(changes::add);

        runPremiumService();

        // the verification stats report the rejection; the stored state (unpaid) stays
        waitFor(() -> Answers.getInstance().loggedEvents.stream().anyMatch(e -> e.eventName.equals("Hacking attempt")));
        assertTrue(Answers.getInstance().loggedEvents.stream().anyMatch(e -> e.eventName.equals("Hacking attempt")));
        assertEquals(List.of(false), changes);
    }

    @Test
    public void confirmedPurchaseLogsCheckoutAndSubscriptionStatusAndSendsUsdRevenue() throws Exception {
        // The static rates URL is pointed at the server, whose dispatcher answers the path for
        // 4.99 EUR with 5.43.
        RevenueTracker.ratesUrl = server.url("/exchange/").toString();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        firebase.loggedEvents.clear();
        Adjust.trackedEvents.clear();
        String bought = PlayStoreFake.purchase(NO_ADS, "token-1");
        store.inapp.add(bought);
        // the store reports the purchase to the app, which keeps it until the server confirms it
        component.purchaserProvider.get().onProductPurchased(NO_ADS, new TransactionDetails(new PurchaseInfo(bought, "")));
        server.setDispatcher(verifyingServer);

        runPremiumService();

        // The revenue follows the fake store's price: 4990000 micros is 4.99 EUR, and the rate
        // request for that amount returns 5.43 USD.
        waitFor(() -> Adjust.trackedEvents.stream().anyMatch(e -> e.revenue != null));
        AdjustEvent revenue = Adjust.trackedEvents.stream().filter(e -> e.revenue != null).findFirst().get();
        assertEquals(5.43, revenue.revenue, 0.001);
        assertEquals("USD", revenue.currency);
        assertEquals("YOUR_ADJUST_EVENT_TOKEN", revenue.eventToken);
        // the Subscription Status property, which the analytics front reports
        Preference<String> status = SettingsManager.getInstance(app).prefsStore.getString("k3", "Free");
        // The status is read from preference k3 with the default Free, so this wait ends only once
        // the app has written Paid In App.
        waitFor(() -> "Paid In App".equals(status.get()));
        assertEquals("Paid In App", status.get());
        // Each recorded Firebase event pairs a name (first) with its parameter bundle (second).
        Bundle checkout = firebase.loggedEvents.stream().filter(e -> e.first.equals("Checkout_Complete")).findFirst().get().second;
        assertEquals(NO_ADS, checkout.getString("Product_ID"));
        // the tracker reports the pending purchase's token and payload in these two fields
        assertEquals("token-1", checkout.getString("Screen_ID"));
        assertEquals("inapp:" + NO_ADS, checkout.getString("Source"));
    }

    @Test
    public void unverifiableStatusIsRetriedWhileTheAppIsOnScreen() throws Exception {
        store.inapp.add(PlayStoreFake.purchase(NO_ADS, "token-1"));
        server.enqueue(new MockResponse().setResponseCode(500));

        runPremiumService();

        assertEquals("/google/verifyPurchase", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        Intent retry = null;
        // The retry is a started service rather than an alarm; each pass idles 500 ms of
        // main-looper time, so up to 100 passes cover 50 seconds of app time while the session's
        // activity stays on screen.
        for (int i = 0; i < 100 && retry == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            retry = nextStarted(PremiumService.class);
        }
        // retry stays null when no PremiumService start showed up, and this line then fails.
        assertEquals(1, retry.getIntExtra("attempt", 0));
    }

    @Test
    public void theAppsOwnPlaceholderKeyReachesTheVerifierWhichRefusesIt() throws Exception {
        // With the app's own key back, verification fails in the cipher, so the first Answers
        // event names InvalidKeyException and no request reaches the server.
        PremiumManager.PremiumManagerHolder.INSTANCE.config.appKey = appsOwnKey;
        store.inapp.add(PlayStoreFake.purchase(NO_ADS, "token-1"));

        runPremiumService();

        waitFor(() -> !Answers.getInstance().loggedEvents.isEmpty());
        assertEquals("InvalidKeyException", Answers.getInstance().loggedEvents.get(0).customAttributes.get("fail_details"));
        assertEquals(0, server.getRequestCount());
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
            // The rate request is matched first because it carries no data form; decoding it would
            // end in the 500 below.
            if (request.getPath().equals("/exchange/EUR/USD/4.99")) {
                return new MockResponse().setBody("5.43");
            }
            try {
                String form = request.getBody().readUtf8();
                // The form value after data= is taken to the end of the body, so data must be the
                // last field.
                String data = URLDecoder.decode(form.substring(form.indexOf("data=") + 5), "UTF-8");
                JSONObject sent = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT)), "UTF-8"));
                // The answer repeats the request's hash and sets is_valid true only for token-1.
                JSONObject answer = new JSONObject().put("error", 0).put("data", new JSONObject()
                        .put("hash", sent.getString("hash")).put("is_valid", "token-1".equals(sent.getString("purchase_token"))));
                return new MockResponse().setBody(Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, answer.toString().getBytes()), Base64.DEFAULT));
            } catch (Exception e) {
                // Any parse or cipher failure answers 500.
                return new MockResponse().setResponseCode(500);
            }
        }
    };

    /** Billing starts PremiumService when a session starts; it is run here. */
    private void runPremiumService() {
        startSession();
        run(PremiumService.class, nextStarted(PremiumService.class));
    }

    /**
     * Drains the started-service queue in order, dropping other services' intents, and returns the
     * first one for the given class or null; consumed intents are gone, so each call sees only
     * later starts.
     */
    private Intent nextStarted(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        // Both ends use the same transformation and KEY; the 16 characters of KEY give a 16-byte
        // AES key.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }
}
