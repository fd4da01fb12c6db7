/*
 * Drives this package's MRAID helpers against a real connector and web view under Robolectric, and
 * checks their effects through the connector and through fields the helpers expose. The first test
 * feeds a registered configuration receiver the same intent twice and expects only the first to
 * refresh the screen size. It then unregisters twice. The second test runs the visibility,
 * viewability, update and close helpers in turn on one connector. The third works through the
 * static ViewsState that the view-readiness tasks share, so its values carry over between tasks
 * and between tests.
 */
package app.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.smaato.soma.internal.connector.MraidConnector;
import com.smaato.soma.internal.views.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The MRAID parts report orientation, viewability and close to the connector, and wait for views to have a size. */
@RunWith(RobolectricTestRunner.class)
public class MraidTest {

    @Test
    public void receiverReportsAnOrientationChangeOnceWhileRegistered() {
        // setup() takes the activity through create, start and resume, so the receiver and the web
        // view get a live activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MraidConnector connector = new MraidConnector(new CustomWebView(activity));
        ConfigurationReceiver receiver = new ConfigurationReceiver();
        receiver.register(activity, connector);
        assertSame(connector, receiver.connector);

        // One intent with no extras is used for both deliveries, so any difference between them
        // comes from what the receiver stored the first time.
        Intent change = new Intent("android.intent.action.CONFIGURATION_CHANGED");
        receiver.onReceive(activity, change);
        // Robolectric's default device configuration is portrait, so the first delivery stores
        // Orientation.PORTRAIT.code.
        assertEquals(Orientation.PORTRAIT.code, receiver.orientation);
        assertTrue(connector.getScreenSize().height() > 0);

        // Emptying the size makes a second report visible: if the repeated delivery reported
        // again, the size would be non-empty.
        connector.getScreenSize().setEmpty();
        receiver.onReceive(activity, change); // same orientation: nothing to report
        assertTrue(connector.getScreenSize().isEmpty());

        // After unregistering, the receiver is expected to hold neither the connector nor the
        // activity.
        receiver.unregister();
        assertNull(receiver.connector);
        assertNull(receiver.context);
        receiver.unregister(); // a second call must not unregister again
    }

    @Test
    public void viewabilityAndCloseReachTheConnector() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView webView = new CustomWebView(activity);
        MraidConnector connector = new MraidConnector(webView);

        // A visibility change of true is expected to set k. Hiding the web view and running the
        // updater is then expected to clear it.
        new VisibilityChangeHandler(connector).onVisibilityChanged(true);
        assertTrue(connector.k);
        webView.setVisibility(View.INVISIBLE);
        new ViewableStateUpdater(connector).run();
        assertFalse(connector.k);

        new ConnectorUpdateTask(connector).run();
        assertFalse(connector.getScreenSize().isEmpty());

        new CloseListener(connector).onClose();
        assertEquals("hidden", connector.getState());
    }

    @Test
    public void callbackRunsOnceEveryViewHasASize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View sized = new View(activity);
        sized.layout(0, 0, 10, 10);
        View unsized = new View(activity);
        activity.setContentView(unsized);
        AtomicInteger calls = new AtomicInteger();
        // ready is static and may still be true from an earlier test. With it true, the task would
        // run the callback at once instead of waiting.
        ViewsState.ready = false;

        // An unsized view keeps the callback from running, so a draw check is posted. hasCallbacks
        // matches by identity, so handler() and drawCheckTask() must return the same objects on
        // every call.
        new ViewsReadyTask(calls::incrementAndGet, new View[] {unsized}).execute();
        assertTrue(ViewsState.handler().hasCallbacks(ViewsState.drawCheckTask()));
        new ViewsClearTask().execute(); // cancels the pending check
        assertFalse(ViewsState.handler().hasCallbacks(ViewsState.drawCheckTask()));
        assertNull(ViewsState.views);

        // pendingCount reads 2 for two views before the draw check has run, even though one of
        // them is already sized.
        new ViewsReadyTask(calls::incrementAndGet, new View[] {sized, unsized}).execute();
        assertEquals(2, ViewsState.pendingCount);
        shadowOf(Looper.getMainLooper()).idle(); // runs the draw check, then lays out and draws
        // Once the unsized view is laid out and its pre-draw fires, the callback runs exactly
        // once, ready turns true and the view array is released.
        unsized.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, calls.get());
        assertTrue(ViewsState.ready);
        assertNull(ViewsState.views);

        // With ready true, even a null view array lets the callback run, raising the count from 1
        // to 2.
        new ViewsReadyTask(calls::incrementAndGet, null).execute(); // ready: runs at once
        assertEquals(2, calls.get());
    }
}
