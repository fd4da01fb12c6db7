package ad.banner.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.smaato.soma.AbstractAlertView;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BaseView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ExpandedBannerActivity;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.ToasterBanner;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.requests.ReceivedBanner;
import com.smaato.soma.internal.statemachine.LoadingState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The banner, alert and expanded-banner tasks change the stand-in views and listeners they are handed. */
@RunWith(RobolectricTestRunner.class)
public class BannerTasksTest {
    private Activity activity;
    private final List<ReceivedBannerInterface> received = new ArrayList<>();
    private final AdListenerInterface listener = (downloader, banner) -> received.add(banner);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void toasterSlidesInOverTheBottomAndOutOfSight() {
        FrameLayout parent = new FrameLayout(activity);
        ToasterBanner banner = new ToasterBanner(activity);
        parent.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(parent);
        idle(10);
        float bottom = parent.getHeight();
        assertTrue(bottom > 100);
        banner.setVisibility(View.GONE);

        new BannerSlideInTask(banner).execute();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, ToasterBanner.c(banner).getVisibility());
        idle(1000);
        assertEquals(bottom - 100, banner.getTranslationY(), 0.5f);

        new BannerSlideAnimTask(banner).execute();
        idle(1000);
        assertEquals(bottom, banner.getTranslationY(), 0.5f);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, ToasterBanner.d(banner).getVisibility());
    }

    @Test
    public void toasterClosesLoadsAndKeepsItsSettingsOnTheBannerView() {
        ToasterBanner banner = new ToasterBanner(activity);
        BaseView view = ToasterBanner.c(banner);
        AdSettings settings = new AdSettings();
        BannerStateListener stateListener = new BannerStateListener() {};
        new AdSettingsSetTask(banner, settings).execute();
        new BannerListenerTask(banner, stateListener).execute();
        assertSame(settings, new AdSettingsGetTask(banner).execute());
        assertSame(settings, view.getAdSettings());
        assertSame(stateListener, view.getBannerStateListener());

        new AdListenerAddTask(view, listener).execute();
        new LocationUpdateTask(view, true).execute();
        assertTrue(view.isLocationUpdateEnabled());
        new BannerInitLoadTask(banner).execute();
        assertEquals(View.GONE, banner.getVisibility());
        idle(10);
        assertEquals(1, received.size());
        assertEquals(AdType.DISPLAY, received.get(0).getAdType());
        assertEquals(true, new AdListenerRemoveTask(view, listener).execute());
        assertEquals(false, new AdListenerRemoveTask(view, listener).execute());

        view.addView(new View(activity));
        banner.setVisibility(View.VISIBLE);
        new BannerCloseClickListener(banner).onClick(ToasterBanner.d(banner));
        assertEquals(0, view.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        new BannerDisappearTask(banner).execute();
        assertEquals(0, banner.getChildCount());
        assertNull(banner.getBannerContext());
    }

    @Test
    public void mediatedBannerAndInterstitialAdvanceTheLoadingState() {
        BaseView view = new BaseView(activity);
        new BannerLoadThreadTask(view).execute();
        assertEquals(LoadingState.State.STATE_XMLLOADING, view.getLoadingState().getCurrentState());

        BaseView.a_2 owner = new BaseView.a_2(view);
        ReceivedBannerInterface nativeAd = new ReceivedBanner(AdType.NATIVE, "s1", BannerStatus.SUCCESS, ErrorCode.NO_ERROR, null);
        new InterstitialReceivedRunnable(owner, nativeAd).run();
        assertNull(view.getNextPackage()); // no markup package for a native ad, loading goes on
        assertEquals(LoadingState.State.STATE_BANNERLOADING, view.getLoadingState().getCurrentState());

        view.getLoadingState().setCurrentState(LoadingState.State.STATE_IDLE);
        ReceivedBannerInterface display = new ReceivedBanner(AdType.DISPLAY, "s2", BannerStatus.SUCCESS, ErrorCode.NO_ERROR, null);
        new ReceivedBannerRunnable(owner, display).run();
        assertSame(display, view.getNextPackage().getBanner());
        assertEquals(LoadingState.State.STATE_IDLE, view.getLoadingState().getCurrentState());
    }

    @Test
    public void alertBannerSettingsListenersAndShowGoThroughItsBannerView() throws InterruptedException {
        AbstractAlertView alert = new AbstractAlertView(activity.getApplicationContext()) {};
        new AlertAdspaceIdTask(alert, 130).execute();
        new AlertPublisherIdTask(alert, 1100).execute();
        new AlertLocationTask(alert, true).execute();
        assertEquals(130, alert.b.getAdSettings().getAdspaceId());
        assertEquals(1100, alert.b.getAdSettings().getPublisherId());
        assertEquals(true, new AlertLocationEnabledTask(alert).execute());
        assertSame(alert.b.getUserSettings(), new AlertUserSettingsTask(alert).execute());

        new AlertAddListenerTask(alert, listener).execute();
        new AlertShowTask(alert).execute(); // an application context loads nothing
        Thread.sleep(100);
        idle(10);
        assertTrue(received.isEmpty());

        new AlertContextShowTask(alert, activity).execute();
        assertSame(activity, AbstractAlertView.a(alert));
        new AlertShowTask(alert).execute();
        for (int i = 0; i < 100 && received.isEmpty(); i++) { // the load starts on a thread of its own
            Thread.sleep(20);
            idle(10);
        }
        assertEquals(1, received.size());
        assertEquals(false, new AlertRemoveListenerTask(alert, listener).execute());

        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("ad").show();
        alert.a(dialog);
        new AlertDismissTask(alert).execute();
        assertFalse(dialog.isShowing());
        assertNull(alert.a());
    }

    @Test
    public void expandedBannerButtonsCloseOpenTheBrowserAndTakeFocus() {
        ExpandedBannerActivity expanded = Robolectric.buildActivity(ExpandedBannerActivity.class).setup().get();
        expanded.bannerView = new BaseView(expanded);
        expanded.currentPackage = new ExpandedBannerPackage(expanded);
        new ExpandedButtonClickListener(expanded).onClick(null);
        assertTrue(expanded.currentPackage.isOrmmaCloseMsgSent());
        assertTrue(expanded.bannerView.getBannerAnimatorHandler().hasMessages(105));

        expanded.bannerView = null;
        expanded.webView = new WebView(expanded);
        expanded.webView.loadUrl("http://localhost/landing");
        new ExpandedButtonClickListener(expanded).onClick(null);
        Intent browser = shadowOf(expanded).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals("http://localhost/landing", browser.getDataString());
        assertTrue(expanded.isFinishing());

        View target = new View(activity);
        target.setFocusableInTouchMode(true);
        activity.setContentView(target);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        assertFalse(new ExpandedTouchListener(expanded).onTouch(target, down));
        assertTrue(target.hasFocus());

        ExpandedBannerActivity other = Robolectric.buildActivity(ExpandedBannerActivity.class).setup().get();
        new ExpandedCloseClickListener(other).onClick(null);
        assertTrue(other.isFinishing());
    }
}
