/*
 * Exercises the native ad's helper tasks on a NativeAd built from the Robolectric application
 * context, and reads the results back through the ad's fields and getters. Each test installs
 * lambdas that record what they are handed, so it can check how many banners were passed on and
 * which ones. Idling the main looper runs work the tasks post. The image test serves a real PNG
 * from a MockWebServer, so the bitmap loader performs an actual HTTP download.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.moat.analytics.mobile.sma.NativeDisplayTracker;
import com.smaato.soma.AdType;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.R;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.internal.requests.ReceivedBanner;
import com.smaato.soma.nativead.NativeAd;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The native ad builds its view, handles the response, loads its images and counts its impression and touches. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for every test method, so this list starts empty in each test.
     */
    private final List<ReceivedBannerInterface> received = new ArrayList<>();

    @Test
    public void loadedAdIsShownAndReportedToTheListener() {
        NativeAd ad = new NativeAd(context);
        // The lambda records each banner it receives; at the end, exactly one, the ad's c, must
        // have arrived.
        ad.E = (downloader, banner) -> received.add(banner);
        new NativeAdViewBuilder(ad, context).execute();
        assertEquals(R.id.native_ad_sponsored_view_id, ad.w.getId());
        assertEquals("Sponsored", ad.w.getText().toString());
        assertEquals(AdType.NATIVE, ad.f.getAdType());

        ad.g.asyncLoadNewBanner();
        // Loading completes through work posted to the main looper, so the shown ad exists only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ad.getShownAd());
        // assertSame requires the shown ad to be the very object the received banner holds, not an
        // equal copy.
        assertSame(ad.c.getNativeAd(), ad.getShownAd());
        assertEquals(Arrays.asList(ad.c), received);
    }

    @Test
    public void wrongAnswerIsAnErrorAndShowsNothing() {
        NativeAd ad = new NativeAd(context);
        List<ErrorCode> errors = new ArrayList<>();
        ad.A = (code, message) -> errors.add(code);
        ad.E = (downloader, banner) -> received.add(banner);
        // A DISPLAY banner with SUCCESS status reaches a native ad. The handler is expected to
        // report GENERAL_ERROR once, still pass the banner on, show nothing, and copy the string s
        // into the ad's s field.
        ReceivedBannerInterface display = new ReceivedBanner(AdType.DISPLAY, "s", BannerStatus.SUCCESS, ErrorCode.NO_ERROR, null);
        new NativeAdResponseHandler(ad, display, null).execute();
        assertEquals(Arrays.asList(ErrorCode.GENERAL_ERROR), errors);
        assertEquals(Arrays.asList(display), received);
        assertNull(ad.getShownAd());
        assertEquals("s", ad.s);
    }

    @Test
    public void impressionIsCountedOnceForTheRegisteredLayoutAndTouchesAreTracked() {
        NativeAd ad = new NativeAd(context);
        RelativeLayout layout = new RelativeLayout(context);
        new NativeAdLayoutRegistrar(ad, layout).execute();
        assertSame(layout, ad.getMainLayout());
        // The impression task compares against the registered main layout, so an unregistered
        // layout leaves the impression unsent.
        new ViewedImpressionTask(ad, new RelativeLayout(context)).execute();
        assertFalse(ad.isImpressionSent());
        new ViewedImpressionTask(ad, layout).execute();
        assertTrue(ad.isImpressionSent());

        // obtain takes downTime, eventTime, action, x, y and metaState, so this is a bare up event
        // at the origin with no preceding down.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // Returning false means the tracker leaves the event unconsumed for other listeners. After
        // both trackers have seen it, the ad lists exactly one TOUCH interaction.
        assertFalse(new NativeTouchTracker(ad).onTouch(layout, up));
        GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        assertFalse(new MoatTouchTracker(ad, tapDetector).onTouch(layout, up)); // an up alone is no gesture
        assertEquals(Arrays.asList(NativeDisplayTracker.MoatUserInteractionType.TOUCH), ad.getInteractions());

        List<String> clicks = new ArrayList<>();
        layout.setOnClickListener(v -> clicks.add("click"));
        // The click listener consumes the up event, and the layout's own click listener runs
        // exactly once.
        assertTrue(new NativeClickListener(ad).onTouch(layout, up));
        assertEquals(Arrays.asList("click"), clicks);
        // Even with the other two arguments null, a single tap opens clickUrl. The shadow
        // application records the started activity, whose data string is that URL.
        SnapScrollListener carousel = new SnapScrollListener(context, null, null);
        carousel.clickUrl = "http://localhost/offer";
        carousel.onSingleTapUp(up);
        assertEquals("http://localhost/offer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void imageIsLoadedIntoItsViewAndTheAdIsReportedWhenNoneIsPending() throws Exception {
        // A 4x3 bitmap is encoded as PNG, so the downloaded image can be recognised by its width
        // of 4.
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            NativeAd ad = new NativeAd(context);
            ad.E = (downloader, banner) -> received.add(banner);
            ImageView image = new ImageView(context);
            // b() reads 1 as soon as the task exists and 0 after onPostExecute. Only then is the
            // ad passed on.
            BitmapLoaderTask task = new BitmapLoaderTask(ad, image);
            assertEquals(1, ad.b().get());
            // Calling doInBackground and onPostExecute directly on the test thread, instead of
            // execute(), makes the download synchronous.
            Bitmap loaded = task.doInBackground(server.url("/icon.png").toString());
            task.onPostExecute(loaded);
            assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            assertEquals(0, ad.b().get());
            // The ad is passed on through the main looper, so it is counted only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, received.size());
        }
    }
}
