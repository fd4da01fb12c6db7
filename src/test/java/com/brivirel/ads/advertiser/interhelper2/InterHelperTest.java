/*
 * Runs the app's full-screen ad helper end to end under Robolectric, with a MockWebServer
 * answering the message and ad-config requests. setUp points both endpoints at the server and
 * starts a host activity. It then waits, through the shared waitFor poll, until the session has
 * started and the helper holds the cached-phone config, so every test begins with a live session.
 * The tests request ads on named events and detect a shown ad by the ad activity Robolectric
 * records as started. Each shown ad is closed by building and destroying that activity.
 */
package com.brivirel.ads.advertiser.interhelper2;

import static app.ads.AdsOptimizerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import ads.session.AdsSdk;
import ads.session.SessionManager;
import app.ads.optimizer.AdsOptimizer;
import app.optimizer.OptimizerConfigManager;

import com.mopub.mobileads.MoPubActivity;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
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

/** Full-screen ads on the app's events: the command chain, its gates and the cached interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterHelperTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private ActivityController<Activity> host;
    private InterHelper helper;

    @Before
    public void setUp() throws Exception {
        // the message server has nothing to show; the ad config is the bundled one
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the path prefix decides the answer: /ads/ paths get 304 with no body, and
                // everything else gets 500.
                return new MockResponse().setResponseCode(request.getPath().startsWith("/ads/") ? 304 : 500);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // the app as it starts itself, its message and ad configs from this test's server
        AdsSdk.config.apiUrl = server.url("/am3").toString();
        ((OptimizerConfigManager) AdsOptimizer.instance.delegate).url = server.url("/ads/config.json").toString();
        helper = InterHelper.getInstance();
        host = Robolectric.buildActivity(Activity.class).setup();
        // waitFor polls from the test thread until both conditions hold. The altKey check shows
        // the ad config has been applied before any ad is requested.
        waitFor(() -> SessionManager.getInstance().session != null && SessionManager.getInstance().session.isStarted()
                && "cached-phone".equals(helper.mInterConfig.getAltKey()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eventShowsAnInterstitialAndTheIntervalHoldsBackTheNext() throws Exception {
        helper.showFullscreenAd("Ad_OnSave");
        Intent shown = awaitStarted();
        assertEquals(MoPubActivity.class.getName(), shown.getComponent().getClassName());
        closeAd(shown);
        // closeAd waits for the command chain to finish, so by now adsShownCount includes this ad.
        assertEquals(1, helper.mState.adsShownCount);

        // This event comes right after the first ad closed, so it falls inside the interval
        // between ads.
        helper.showFullscreenAd("Ad_OnBackGallery");
        assertNothingShown();
    }

    @Test
    public void premiumPauseAndTheSessionEndHoldTheAdBack() throws Exception {
        // Each gate is set, tried with the same event and then lifted, so the next gate is checked
        // on its own.
        helper.setPremium(true);
        helper.showFullscreenAd("Ad_OnSave");
        assertNothingShown();
        helper.setPremium(false);

        helper.pause();                            // help is open
        helper.showFullscreenAd("Ad_OnSave");
        assertNothingShown();
        helper.resume();

        host.pause().stop();
        idle(Duration.ofSeconds(3));               // the session ends
        helper.showFullscreenAd("Ad_OnSave");
        assertNothingShown();
    }

    @Test
    public void cachedInterstitialIsDroppedAfterAnHourAndDismissedWhenTheSessionEnds() throws Exception {
        // true means a load began. Readiness is polled because the load completes asynchronously.
        assertTrue(helper.loadInterToCache(app));
        waitFor(() -> helper.mCachedInterManager.isReady());
        // Sixty-one minutes of looper time passes the hour a cached interstitial may be kept, so
        // it is dropped.
        idle(Duration.ofMinutes(61));
        assertNull(helper.mCachedInterManager.interstitial);

        host.resume();                             // idling ended the session; the user comes back
        // Half a second of looper time lets the resumed activity start a new session before the
        // next load.
        idle(Duration.ofMillis(500));
        assertTrue(helper.loadInterToCache(app));
        waitFor(() -> helper.mCachedInterManager.isReady());
        assertTrue(helper.showCachedInter());
        assertEquals(MoPubActivity.class.getName(), awaitStarted().getComponent().getClassName());
        host.pause().stop();
        idle(Duration.ofSeconds(3));
        // Ending the session while an interstitial is cached drops it again.
        assertNull(helper.mCachedInterManager.interstitial);
    }

    private void closeAd(Intent shown) throws InterruptedException {
        // The recorded intent is built into a real ad activity, which is finished and taken
        // through pause, stop and destroy. The method then waits until no command is pending.
        ActivityController<MoPubActivity> ad = Robolectric.buildActivity(MoPubActivity.class, shown).setup();
        ad.get().finish();
        ad.pause().stop().destroy();
        waitFor(() -> helper.mCommandProcessor.pendingCommand.get() == null);
    }

    private void assertNothingShown() throws InterruptedException {
        // Waiting until no command is pending, then a further second of looper time, gives any ad
        // a chance to start. A null next started activity therefore means none was shown.
        waitFor(() -> helper.mCommandProcessor.pendingCommand.get() == null);
        idle(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the first one
        // found across polls and stops asking once it is set.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
