/*
 * Calls each notifier's run() directly on a real dispatcher from the ad SDK and records which
 * listener callbacks fire, in which order. The banner notifier reaches each entry its dispatcher
 * holds. The interstitial and video notifiers first run with no listener set, where passing means
 * none of them throws, and then run again with recording listeners. The interstitial test also
 * shows that the leave-app notifier calls only a listener of the extended interface.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;

import app.interstitial.RecordingInterstitialListener;

import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.dispatcher.AdDispatcher;
import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.internal.dispatcher.VideoAdDispatcher;
import com.smaato.soma.internal.requests.ReceivedBanner;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.smaato.soma.video.RewardedVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each notifier hands its event to the dispatcher's listeners, and to none when there is none. */
@RunWith(RobolectricTestRunner.class)
public class NotifiersTest {
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void receivedBannerReachesEveryListener() {
        AdDispatcher dispatcher = new AdDispatcher();
        List<ReceivedBannerInterface> received = new ArrayList<>();
        AdListenerInterface listener = (downloader, banner) -> received.add(banner);
        dispatcher.b.add(listener);
        // The same listener is added twice, and the expected list holds the banner twice.
        dispatcher.b.add(listener);
        ReceivedBannerInterface banner = new ReceivedBanner(AdType.DISPLAY, "s", BannerStatus.SUCCESS, ErrorCode.NO_ERROR, null);
        // The downloader argument is null; the recording listener never reads it.
        new AdReceivedNotifier(dispatcher, null, banner).run();
        assertEquals(Arrays.asList(banner, banner), received);
    }

    @Test
    public void interstitialEventsReachItsListenerAndLeaveAppOnlyAnExtendedOne() {
        InterstitialAdDispatcher dispatcher = new InterstitialAdDispatcher();
        runInterstitialNotifiers(dispatcher); // no listener: nothing happens
        RecordingInterstitialListener extended = new RecordingInterstitialListener();
        // Setting the listener needs no other setup; the same six notifiers now record in run
        // order.
        dispatcher.b = extended;
        runInterstitialNotifiers(dispatcher);
        assertEquals(Arrays.asList("failed", "ready", "show", "landing", "close", "leave"), extended.events);

        List<String> plainEvents = new ArrayList<>();
        // A plain listener has no leave-app callback, so the leave-app notifier must skip it
        // without throwing.
        dispatcher.b = new InterstitialAdListener() {
            @Override public void onFailedToLoadAd() {}
            @Override public void onReadyToShow() {}
            @Override public void onWillClose() {}
            @Override public void onWillOpenLandingPage() {}
            @Override public void onWillShow() { plainEvents.add("show"); }
        };
        new WillShowNotifier(dispatcher).run();
        new WillLeaveAppNotifier(dispatcher).run();
        assertEquals(Collections.singletonList("show"), plainEvents);
    }

    /**
     * Run order fixes the recorded order: failed, ready, show, landing, close, leave.
     */
    private static void runInterstitialNotifiers(InterstitialAdDispatcher dispatcher) {
        new FailedToLoadNotifier(dispatcher).run();
        new ReadyToShowNotifier(dispatcher).run();
        new WillShowNotifier(dispatcher).run();
        new WillOpenLandingPageNotifier(dispatcher).run();
        new WillCloseNotifier(dispatcher).run();
        new WillLeaveAppNotifier(dispatcher).run();
    }

    @Test
    public void videoProgressReachesTheRewardedListener() {
        VideoAdDispatcher dispatcher = new VideoAdDispatcher();
        // Nothing is recorded here: events is still empty when the assertion lists exactly the
        // second run's five entries.
        runVideoNotifiers(dispatcher); // no listener: nothing happens
        dispatcher.listener = new RewardedVideoListener() {
            @Override public void onFirstQuartileCompleted() { events.add("q1"); }
            @Override public void onSecondQuartileCompleted() { events.add("q2"); }
            @Override public void onThirdQuartileCompleted() { events.add("q3"); }
            @Override public void onRewardedVideoStarted() { events.add("start"); }
            @Override public void onRewardedVideoCompleted() { events.add("done"); }
        };
        runVideoNotifiers(dispatcher);
        assertEquals(Arrays.asList("start", "q1", "q2", "q3", "done"), events);
    }

    /**
     * Order: start, the three quartiles, done.
     */
    private static void runVideoNotifiers(VideoAdDispatcher dispatcher) {
        new RewardedVideoStartedNotifier(dispatcher).run();
        new FirstQuartileNotifier(dispatcher).run();
        new SecondQuartileNotifier(dispatcher).run();
        new ThirdQuartileNotifier(dispatcher).run();
        new RewardedVideoCompletedNotifier(dispatcher).run();
    }
}
