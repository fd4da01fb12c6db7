/*
 * Creates a MultiFormatInterstitial on the Robolectric application with a recording listener and
 * runs its task classes one at a time: the init task, banner response handling for a video answer
 * and an error answer, the VAST listener forwarder, and the setting getters and setters. setUp
 * runs the video setup task before every test, and the listener's event list shows which callbacks
 * each step produced.
 */
package app.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.requests.ReceivedBanner;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.multiadformat.MultiFormatInterstitial;
import com.smaato.soma.video.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The multi-format interstitial loads, routes a markup ad and a video to their own ad, and keeps its settings. */
@RunWith(RobolectricTestRunner.class)
public class MultiFormatInterstitialTest {
    private MultiFormatInterstitial interstitial;
    private final RecordingInterstitialListener listener = new RecordingInterstitialListener();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        interstitial = new MultiFormatInterstitial(context);
        interstitial.setInterstitialAdListener(listener);
        // Runs before every test, so each test starts from an interstitial whose video part is
        // already set up.
        new VideoInterstitialSetupTask(interstitial).execute();
    }

    @Test
    public void loadShowsTheMarkupAnswerAsAnInterstitial() {
        new InterstitialInitTask(interstitial).execute();
        assertEquals(AdType.MULTI_AD_FORMAT_INTERSTITIAL, interstitial.getAdSettings().getAdType());
        // The ad type is set during execute, but the Interstitial and the ready event appear only
        // after the main looper runs posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.getCurrentAd() instanceof Interstitial);
        assertEquals(Collections.singletonList("ready"), listener.events);
    }

    @Test
    public void videoAnswerGoesToTheVideoAndErrorsToTheListener() {
        new BannerResponseHandler(interstitial, new ReceivedBanner(AdType.VIDEO, "v1", BannerStatus.SUCCESS, ErrorCode.NO_ERROR, null),
                MultiFormatInterstitial.a(interstitial)).execute();
        assertTrue(interstitial.getCurrentAd() instanceof Video);
        // The session id comes from the received banner, v1.
        assertEquals("v1", interstitial.getSessionId());
        // An error answer keeps the Video as the current ad; it adds failed after the ready that
        // came from the video answer.
        new BannerResponseHandler(interstitial, new ReceivedBanner(AdType.DISPLAY, "e1", BannerStatus.ERROR, ErrorCode.GENERAL_ERROR, null),
                MultiFormatInterstitial.a(interstitial)).execute();
        assertTrue(interstitial.getCurrentAd() instanceof Video);

        // The forwarder is built on a load task with null arguments; its four calls reach the same
        // listener in call order.
        VastListenerForwarder forwarder = new VastListenerForwarder(new VideoAdLoadTask(interstitial, null, null));
        forwarder.onWillShow();
        forwarder.onWillOpenLandingPage();
        forwarder.onWillLeaveApp();
        forwarder.onWillClose();
        assertEquals(Arrays.asList("ready", "failed", "show", "landing", "leave", "close"), listener.events);
    }

    @Test
    public void settingsAreReadAndWrittenOnTheDownloader() {
        AdSettings settings = new AdSettings();
        UserSettings user = new UserSettings();
        new AdSettingsSetter(interstitial, settings).execute();
        new UserSettingsSetter(interstitial, user).execute();
        new LocationUpdateSetter(interstitial, true).execute();
        // assertSame shows the getters return the same objects the setters were given.
        assertSame(settings, new AdSettingsGetter(interstitial).execute());
        assertSame(user, new UserSettingsGetter(interstitial).execute());
        assertEquals(true, new LocationUpdateGetter(interstitial).execute());
    }
}
