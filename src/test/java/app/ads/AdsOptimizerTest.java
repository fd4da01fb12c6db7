/*
 * Exercises the ads optimizer under Robolectric against a MockWebServer. setUp clears the
 * optimizer and session tracker singletons, starts the tracker, and initialises the optimizer with
 * the server's config URL, a bundled asset name and a tracker config. Most tests first wait for
 * the bundled values to load, then queue server responses and trigger a fetch, either by starting
 * an activity (a session start) or by calling the config loader directly. They then check the
 * config holders and the opti_etag and opti_cache preferences. Other tests cover consent copied
 * into IAB keys and posted, deduplicated ad tracking events, and the banner's placeholder ad.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.optimizer.AdsOptimizer;
import app.ads.optimizer.tracking.ConsentStatReporter;
import app.ads.optimizer.tracking.TrackerConfig;
import app.config.ConfigNotModifiedException;
import app.config.global.GlobalConfig;
import app.config.inter.InterConfig;
import app.optimizer.ConfigLoader;
import app.optimizer.OptimizerConfigManager;
import app.sessiontracker.SessionTracker;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brivirel.ads.OptimizerConsentManager;
import com.brivirel.ads.advertiser.AnalyticsTracker;
import com.brivirel.elrilin.ads.BannerController;
import com.mopub.common.MoPub;
import com.mopub.mobileads.OptimizedBannerView;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ads optimizer: remote config, consent and ad tracking. */
@RunWith(RobolectricTestRunner.class)
public class AdsOptimizerTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so this test's init and start build new instances bound to
        // this test's application.
        AdsOptimizer.instance = null;
        SessionTracker.instance = null;
        SessionTracker.getInstance().start(app);
        // The arguments are the remote config URL, the bundled asset file name used before any
        // fetch, and the tracker configuration.
        AdsOptimizer.init(app, server.url("/ads/config.json").toString(), "ads_config.json", new TrackerConfig());
    }

    @After
    public void tearDown() throws Exception {
        AdsOptimizer.instance = null;
        server.shutdown();
    }

    @Test
    public void sessionStartFetchesTheConfigAndReusesItForAnHour() throws Exception {
        InterConfig inter = AdsOptimizer.instance.interstitialConfig();
        // Holders are updated in place, so this inter object, captured while it holds the bundled
        // "inter-phone" key, later shows the served key.
        waitFor(() -> "inter-phone".equals(inter.getKey()));
        // Queued before the activity starts; MockWebServer answers requests with queued responses
        // in order.
        server.enqueue(new MockResponse().setHeader("ETag", "v1")
                .setBody("{\"inter_config\": {\"phone_adunit\": \"served\", \"ads_per_session\": 5}}"));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // takeRequest returns null after 5 s with no request, and getPath would then throw.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ads/config.json", request.getPath());
        // No ETag is stored yet, so the first fetch is not conditional.
        assertNull(request.getHeader("If-None-Match"));
        waitFor(() -> "served".equals(inter.getKey()));
        assertEquals(5, inter.getAdsPerSession());
        // The response's ETag is saved under opti_etag for the next conditional fetch.
        assertEquals("v1", PreferenceManager.getDefaultSharedPreferences(app).getString("opti_etag", null));

        activity.pause().stop();
        // Three seconds with the activity stopped are enough for the tracker to end the session.
        idle(Duration.ofSeconds(3));               // the session ends (202)
        activity.restart().resume();               // and a new one starts (101)
        idle(Duration.ofMillis(500));
        // A real sleep gives a fetch on a background thread time to reach the server before the
        // count is read.
        Thread.sleep(300);
        // Still one request: a new session within the hour reuses the fetched config.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unchangedConfigKeepsTheHoldersAndBrokenConfigIsNotCached() throws Exception {
        // A stored ETag makes the first fetch below send If-None-Match: v1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("opti_etag", "v1").apply();
        InterConfig inter = AdsOptimizer.instance.interstitialConfig();
        waitFor(() -> "inter-phone".equals(inter.getKey()));
        // Two responses in order: a 304 for the conditional fetch, then truncated JSON with a new
        // ETag.
        server.enqueue(new MockResponse().setResponseCode(304));
        server.enqueue(new MockResponse().setHeader("ETag", "v2").setBody("{\"inter_config\": [1"));

        ConfigLoader loader = ((OptimizerConfigManager) AdsOptimizer.instance.delegate).getLoader();
        // Whether the 304 surfaces as ConfigNotModifiedException or as a normal return, the test
        // goes on to check the request and the holder.
        try {
            loader.fetchFromNetwork(server.url("/ads/config.json").toString());
        } catch (ConfigNotModifiedException expected) {
        }
        assertEquals("v1", server.takeRequest().getHeader("If-None-Match"));
        assertEquals("inter-phone", inter.getKey());

        // Zeroed so the second call reaches the server the same way the first did.
        loader.lastFetchTime = 0;
        boolean failed = false;
        try {
            loader.fetchFromNetwork(server.url("/ads/config.json").toString());
        } catch (Exception expected) {
            failed = true;
        }
        assertTrue(failed);
        // The broken body neither stores its ETag v2 nor replaces the holder's key.
        assertEquals("v1", PreferenceManager.getDefaultSharedPreferences(app).getString("opti_etag", null));
        assertEquals("inter-phone", inter.getKey());
    }

    @Test
    public void serverErrorKeepsTheConfigAndIsNotCached() throws Exception {
        GlobalConfig global = AdsOptimizer.instance.globalConfig();
        // The bundled config sets the consent flag, so waiting for it means the bundled values
        // have loaded.
        waitFor(global::getShouldShowConsent);
        server.enqueue(new MockResponse().setResponseCode(503).setBody("{\"error\": \"busy\"}"));

        ConfigLoader loader = ((OptimizerConfigManager) AdsOptimizer.instance.delegate).getLoader();
        try {
            loader.fetchFromNetwork(server.url("/ads/config.json").toString());
        } catch (Exception expected) {
        }
        assertTrue(global.getShouldShowConsent());
        // The error body is not written to opti_cache, and the holder keeps its earlier value.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("opti_cache", null));
    }

    @Test
    public void explicitConsentIsCopiedIntoTheIabKeysAndPostedToTheStatServer() throws Exception {
        // Consent stats go to the test server; the field is set back to null at the end of the
        // test.
        ConsentStatReporter.statUrl = server.url("/api/consent/stat").toString();
        OptimizerConsentManager consentManager = AdsOptimizer.instance.consentManager;
        List<Boolean> dialogLoaded = new ArrayList<>();
        // Each emitted value is recorded; the first one means the dialog is ready to show.
        consentManager.consentStatusObservable().subscribe(dialogLoaded::add);

        MoPub.l.setGdprApplies(true);        // the bundled config asks for the dialog too
        waitFor(() -> !dialogLoaded.isEmpty());
        assertTrue(consentManager.showConsentDialog());
        // Granting consent is what sends the POST and writes the IAB preference keys checked
        // below.
        MoPub.l.grantConsent();

        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        // The form-encoded body carries consent=1.
        assertTrue(post.getBody().readUtf8().contains("consent=1"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("1", prefs.getString("IABConsent_SubjectToGDPR", null));
        assertEquals(OptimizerConsentManager.gdprConsentString(), prefs.getString("IABConsent_ConsentString", null));
        ConsentStatReporter.statUrl = null;
    }

    @Test
    public void eachAdIsTrackedOncePerFormatAndNetwork() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The tracked event list outlives single tests, so counts are taken relative to its size
        // here.
        int before = Adjust.trackedEvents.size();
        tracker.trackBannerClick("com.mopub.mobileads.FacebookBanner", "click-1");
        tracker.trackBannerClick("com.mopub.mobileads.FacebookBanner", "click-1");
        tracker.trackInterImp("com.mopub.mobileads.HtmlInterstitial", Arrays.asList("imp-1"));
        tracker.trackInterImp("com.mopub.mobileads.HtmlInterstitial", Arrays.asList("imp-1"));
        // Repeating the same click id or impression id adds nothing: two calls of each give two
        // events, one per format and network.
        assertEquals(before + 2, Adjust.trackedEvents.size());
        AdjustEvent click = Adjust.trackedEvents.get(before);
        // The network name is taken from the banner's class name, and the format is recorded as
        // "banner".
        assertEquals("Facebook", click.callbackParameters.get("adNetwork"));
        assertEquals("banner", click.callbackParameters.get("adType"));
        assertEquals("mopub_html", Adjust.trackedEvents.get(before + 1).callbackParameters.get("adNetwork"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerShowsThePlaceholderAdAndRefreshesAtTheConfigInterval() throws Exception {
        waitFor(() -> AdsOptimizer.instance.bannerConfig().isEnabled());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // Hidden at first, so the later VISIBLE check shows that the controller makes it visible
        // itself.
        container.setVisibility(View.GONE);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        new BannerController(container).create();

        // Done when the container holds the banner view and the banner holds its one child, the
        // placeholder ad.
        waitFor(() -> container.getChildCount() == 1 && ((ViewGroup) container.getChildAt(0)).getChildCount() == 1);
        OptimizedBannerView banner = (OptimizedBannerView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(Integer.valueOf(30000), banner.getAdViewController().i());

        View root = host.getWindow().getDecorView();
        // The window is not laid out in the test, so it is measured and laid out at 360×150 here
        // to match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 150);
        Bitmap bitmap = Bitmap.createBitmap(360, 150, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/ads-banner.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aBannerTheServedConfigTurnsOffLoadsNoAd() throws Exception {
        waitFor(() -> AdsOptimizer.instance.bannerConfig().isEnabled());
        // The served config turns the banner off while keeping the ad unit ids.
        server.enqueue(new MockResponse().setBody(
                "{\"banner_config\": {\"enabled\": 0, \"phone_adunit\": \"banner-phone\", \"tablet_adunit\": \"banner-tablet\"}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();   // the session start fetches it
        waitFor(() -> !AdsOptimizer.instance.bannerConfig().isEnabled());
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        new BannerController(container).create();

        // A second of looper time, long enough for a load already posted to run.
        idle(Duration.ofSeconds(1));
        OptimizedBannerView banner = (OptimizedBannerView) container.getChildAt(0);
        // No child view means no ad was loaded into the banner.
        assertEquals(0, banner.getChildCount());
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Polls up to 500 times, idling the looper and sleeping 10 ms each round. It then evaluates
     * the condition once more inside assertTrue, so a timeout fails with AssertionError.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
