/*
 * Background job that handleDeepLink submits. It decodes the link's "datatag" parameter as Base64
 * JSON and reads a tracker URL and an event token from it. It then runs Attribution's resolve,
 * track and send steps in that order, because the resolved campaign feeds the two later steps.
 */
package app.attribution;

import android.net.Uri;
import android.util.Base64;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class DeepLinkTask implements Callable<Object> {

    public final String url;

    public DeepLinkTask(String url) {
        this.url = url;
    }

    @Override
    public Object call() throws Exception {
        Uri uri = Uri.parse(url);
        String datatag = uri.getQueryParameter("datatag");
        // A link without "datatag" does nothing; a malformed value throws from call, and Bolts
        // records that exception in the returned task.
        if (datatag != null) {
            // the "datatag" parameter carries Base64-encoded JSON
            byte[] base64 = datatag.getBytes("UTF-8");
            byte[] bytes = Base64.decode(base64, 0);
            String json = new String(bytes, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string for a missing key, so a payload without
            // "adjust_url" still reaches resolveCampaign.
            String adjustUrl = jsonObject.optString("adjust_url");
            String eventToken = jsonObject.optString("adjust_click_event_token");
            String campaign = Attribution.resolveCampaign(adjustUrl);
            Attribution.trackAdjustEvent(eventToken, campaign);
            Attribution.sendTrackerRequest(adjustUrl, campaign);
        }
        return null;
    }

}
