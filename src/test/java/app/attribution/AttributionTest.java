/*
 * Sets up the ads SDK, feeds an attribution with campaign "summer" straight into the Adjust
 * config's attribution listener, and only then hands Attribution.handleDeepLink a link whose
 * datatag parameter is Base64 JSON holding a tracker URL on a local MockWebServer and a click
 * event token. The assertions read the one recorded tracker request and the static lists Adjust
 * keeps, so the attribution must be in place before the link is handled.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import ads.session.AdConfig;
import ads.session.AdsSdk;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.brivirel.android.support.BrivirelAdjustConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A deep link's data tracks an Adjust click and calls its tracker with the attributed campaign. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    @Test
    public void deepLinkTracksTheClickAndCallsTheTrackerWithTheAttributedCampaign() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsSdk.init(app, new AdConfig());
        // The tracked-event list is static and keeps events from earlier tests; clearing it makes
        // index 0 below this test's click.
        Adjust.trackedEvents.clear();
        BrivirelAdjustConfig adjustConfig = new BrivirelAdjustConfig(app, "app-token", "sandbox", "track-1");
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.campaign = "summer";
        adjustConfig.onAttributionChangedListener.onAttributionChanged(attribution);

        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            // The link's own campaign is spring, so finding summer on the request shows that the
            // attributed campaign replaced it.
            HttpUrl tracker = server.url("/abc123").newBuilder().addQueryParameter("campaign", "spring").build();
            String data = new JSONObject().put("adjust_url", tracker.toString())
                    .put("adjust_click_event_token", "click-token").toString();
            String link = new Uri.Builder().scheme("elrilin").authority("open")
                    .appendQueryParameter("datatag", Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP))
                    .build().toString();

            Attribution.handleDeepLink(link);

            // takeRequest returns null when no request arrives within 10 seconds, so a missing
            // tracker call fails on the next line instead of hanging.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/abc123", request.getRequestUrl().encodedPath());
            assertEquals("summer", request.getRequestUrl().queryParameter("campaign"));
            assertEquals("100000", request.getRequestUrl().queryParameter("tracker_limit"));
            AdjustEvent click = Adjust.trackedEvents.get(0);
            assertEquals("click-token", click.eventToken);
            assertEquals("summer", click.callbackParameters.get("campaign_name"));
            // The fourth constructor argument, track-1, is expected back as this session callback
            // parameter.
            assertEquals("track-1", Adjust.sessionCallbackParameters.get("ldtrackid"));
        }
    }
}
