/*
 * Turns deep-link data into attribution actions. resolveCampaign picks a campaign from a tracker
 * URL and the stored "k4" preference, and trackAdjustEvent reports that campaign through the
 * Adjust SDK. sendTrackerRequest rebuilds the URL with the campaign and a "tracker_limit" value
 * and hands it to AdsSdk.tracker. handleDeepLink runs this chain off the main thread through
 * DeepLinkTask, and saveCampaign writes the preference that resolveCampaign reads.
 */
package app.attribution;

import app.util.Utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import bolts.Task;

import ads.session.AdsSdk;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import okhttp3.Request;

public class Attribution {

	/**
	 * Returns null when parsing or selection throws; Utils.chooseCampaign decides between the
	 * URL's "campaign" parameter and the stored value.
	 */
	public static String resolveCampaign(String adjustUrl) {
		String campaign = null;
		try {
			Uri uri = Uri.parse(adjustUrl);
			campaign = Utils.chooseCampaign(uri.getQueryParameter("campaign"), Utils.getPreferences().getString("k4", null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return campaign;
	}

	public static void saveCampaign(String campaign) {
		// Null or empty input is stored as "organic", so this method never writes an empty
		// campaign.
		if (TextUtils.isEmpty(campaign)) campaign = "organic";
		Utils.getPreferences().edit().putString("k4", campaign).apply();
	}

	public static void handleDeepLink(String deeplinkUrl) {
		if (deeplinkUrl == null) return;
		Task.call(new DeepLinkTask(deeplinkUrl), AdsSdk.ioExecutor);
	}

	public static void trackAdjustEvent(String eventToken, String campaignName) {
		AdjustEvent event = new AdjustEvent(eventToken);
		event.addCallbackParameter("campaign_name", campaignName);
		Adjust.trackEvent(event);
	}

	public static void sendTrackerRequest(String adjustUrl, String campaignName) {
		try {
			Uri uri = Uri.parse(adjustUrl);
			// The query is cleared and rebuilt so "campaign" can be swapped while the other
			// parameters keep their order; a repeated name collapses to one entry holding its
			// first value.
			Uri.Builder builder = Uri.parse(adjustUrl).buildUpon().clearQuery();
			for (String name : uri.getQueryParameterNames()) {
				if (name.equals("campaign")) {
					builder.appendQueryParameter(name, campaignName);
				} else {
					builder.appendQueryParameter(name, uri.getQueryParameter(name));
				}
			}
			// Defaults to 100000 when "k5" was never written.
			builder.appendQueryParameter("tracker_limit", String.valueOf(Utils.getPreferences().getLong("k5", 100000L)));
			adjustUrl = builder.build().toString();
			Request request = new Request.Builder()
					.url(adjustUrl)
					.header("User-Agent", USER_AGENT)
					.header("Content-Type", "application/x-www-form-urlencoded")
					.build();
			AdsSdk.tracker.send(request);
		} catch (Exception ignore) {
		}
	}

	/**
	 * Browser-style user agent, built once at class load from the OS release, manufacturer, model
	 * and the "os.version" system property.
	 */
	public static final String USER_AGENT =
			"Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "; " + Build.MODEL + "; Build/" + System.getProperty("os.version") + ")";
}
