/*
 * Builds JSON payloads for app, device, session, ad, app-event and statistics reports and posts
 * them through AdsSdk.tracker. Every report ends in sendRequest, which adds two keys from
 * SettingsManager and returns the server's am_error code. Common fields are usually gathered on
 * the caller's thread and the request is sent from a bolts Task on AdsSdk.ioExecutor. Spot and
 * statistics reports first run a SpotLoadTask to read the stored Event for the spot and send its
 * count as an occurrence number. reportAppEvent instead uses an RxJava Completable on the io
 * scheduler and drops its errors.
 */
package ads.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import bolts.Task;

import app.ads.common.R;
import app.event.AppEvent;
import app.settings.SettingsManager;
import ads.model.AdRevenue;
import ads.model.SpotInfo;
import app.ads.core.model.AdStatistics;
import app.spot.model.AdType2;
import app.spot.model.Event;
import app.spot.model.UserState;
import ad.action.AdAction;
import ad.element.AdElement;
import app.spot.rule.attribute.Attribute;
import app.spot.rule.attribute.TargetVersionsAttribute;
import app.attribution.ClientHolder;
import app.attribution.DeviceInfo;
import app.attribution.PackageMatcher;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.brivirel.am3.model.Spot;
import com.brivirel.am3.model.SpotHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Sends events to the tracking server</p>
 */
public class EventReporter {

    public static boolean initialized = false;

    public AdSession sdk;

    public EventReporter(AdSession sdk) {
        this.sdk = sdk;
    }

    /**
     * Adds the two settings keys to the caller's object, which changes it, then sends it to the
     * named endpoint using the session config. Exceptions from the settings getters or from send
     * propagate to the caller. A response that is not valid JSON, or that has no am_error field,
     * yields -1.
     */
    public final int sendRequest(JSONObject data, String endpoint) throws Exception {
        SettingsManager config = SettingsManager.getInstance(AdsSdk.context);
        data.put("_902b1f5a245a2f6d80d899061c393fbd", config.getSecondaryKey().get());
        data.put("_4f36d19698f378efab1ff14428c97dae", config.getPrimaryKey().get());
        String json = AdsSdk.tracker.send(endpoint, sdk.config, data);
        int errorCode = -1;
        try {
            JSONObject response = new JSONObject(json);
            errorCode = response.optInt("am_error", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    public void reportAppStart() {
        // The returned Task is discarded, so the caller learns nothing about whether the request
        // succeeded.
        Task.call(() -> {
            sendRequest(new JSONObject(), "appStart");
            return null;
        }, AdsSdk.ioExecutor);
    }

    public void reportDeviceInfo() {
        // The first-launch time is added right away on the calling thread. The fields that need
        // package info and the display are filled later on the io executor, in the same object.
        JSONObject data = new JSONObject();
        final Context context = AdsSdk.context;
        Map<String, Attribute> snippets = sdk.spotData.attributes;
        // When there are no attributes or no stingyUsers entry, null is passed on to
        // PackageMatcher.
        final TargetVersionsAttribute stingyUsers = (TargetVersionsAttribute) (snippets == null ? null : snippets.get("stingyUsers"));
        try {
            // Millisecond times are divided by 1000 and sent as whole seconds, for example
            // 12345678 ms becomes 12345.
            data.put("_f173141a637d6919cf9765d9ac5f0a63", sdk.sessionPrefs.getFirstLaunchTime() / 1000L);
        } catch (JSONException ignored) {
        }
        Task.call(() -> {
            DeviceInfo di = DeviceInfo.Holder.INSTANCE;
            // Package info is loaded before it is read on the next line; pi is dereferenced
            // without a null check.
            di.loadPackageInfo();
            PackageInfo pi = di.packageInfo;
            data.put("_3ed68f987cde2c1df7309bd72e663ac9", PackageMatcher.matchesInstalledPackages(context, stingyUsers, di));
            data.put("_b491a8a0c268139dc1953af662c23768", pi.firstInstallTime / 1000L);
            data.put("_24a1263be71db664e3d07de0ee034b2c", pi.lastUpdateTime / 1000L);
            // True when the current version code equals the count stored in session prefs.
            data.put("_d0a85fdb42458739c3be2339226fe10c", di.getVersionCode() == sdk.sessionPrefs.getCount());
            data.put("_cd4995b14b29ffaaddab987d85f488fb", sdk.sessionPrefs.getWindowStart() / 1000L);
            data.put("_4d33c0ae3fad1c7eaeb8b3d626b43249", Build.MODEL);
            data.put("_bed9c2ea99a50f4249584df4f6dc3431", Build.ID);
            data.put("_5487956db0c086192bc9d8bb4cee8895", Build.MANUFACTURER);
            data.put("_602b033512dc04fda08a94302ce75795", Build.BRAND);
            int width = 0;
            int height = 0;
            // When the window service is unavailable, width and height stay 0 and the resolution
            // is sent as 0x0.
            WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (systemService != null) {
                Display defaultDisplay = systemService.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics reports the full display size, including areas taken by system
                // bars.
                defaultDisplay.getRealMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            boolean tablet = context.getResources().getBoolean(R.bool.am3g_is_tablet);
            // The shorter side goes into widthResolution and the longer into heightResolution, and
            // the phone check below may swap them.
            int widthResolution = Math.min(width, height);
            int heightResolution = Math.max(width, height);
            // swap if phone
            if (!tablet) {
                int t = widthResolution;
                widthResolution = heightResolution;
                heightResolution = t;
            }
            // Example for a 1080x2400 display: a tablet keeps 1080 and 2400 and sends 2400x1080,
            // while a phone swaps them and sends 1080x2400.
            data.put("_7d7a9522f1b6d89cbc2a75c350b897dc", heightResolution + "x" + widthResolution);
            sendRequest(data, "deviceInfo");
            return null;
        }, AdsSdk.ioExecutor);
    }

    public void reportDownload() {
        // muted is set before the request and reset on a nonzero code or on an exception, so it
        // stays true only after the server answers 0.
        Task.call(() -> {
            sdk.sessionPrefs.setMuted(true);
            try {
                if (sendRequest(new JSONObject(), "download") != 0) {
                    sdk.sessionPrefs.setMuted(false);
                }
            } catch (Exception e) {
                sdk.sessionPrefs.setMuted(false);
            }
            return null;
        }, AdsSdk.ioExecutor);
    }

    public void reportSessionStart() {
        // Launch count and launch time are read now, on the caller's thread, so they describe the
        // session at the moment of the call.
        JSONObject data = new JSONObject();
        try {
            data.put("_e8770c2d6136d928ba6c5ffd47d33754", sdk.sessionPrefs.getLaunchCount());
            data.put("_50c980ce7595711dffff3df547e44605", sdk.sessionPrefs.getLaunchTime() / 1000L);
        } catch (JSONException ignored) {
        }
        Task.call(() -> {
            sendRequest(data, "sessionStart");
            return null;
        }, AdsSdk.ioExecutor);
    }

    public void reportAd(SpotInfo spot, AdRevenue ad, AdElement creative, boolean replay) {
        // spot.spot must not be null, because its type is read below to choose the counter key.
        Spot holder = spot.spot;
        // The filler runs later on the io executor, after the counter lookup, so it reads the
        // fields of ad, spot and creative as they are at that point.
        JsonFiller task = (data) -> {
            if (creative != null) {
                data.put("_66a87d6a7b0fea9d8ebb0822dfc0ec74", creative.label);
            }
            JSONObject extras = new JSONObject();
            extras.put("eCPM", ad.ecpm);
            extras.put("am3gCoef", ad.coefficient);
            // Uses the same fallback of 0 for a missing placement as SpotInfo.getRevenue.
            extras.put("am3geCPM", spot.spotData == null ? 0 : spot.spotData.startValue);
            extras.put("adUnit", ad.adUnit);
            extras.put("adNetwork", ad.adNetwork);
            data.put("_cc63fd45f975f687405df78066f00cf4", extras);
        };
        sendSpotRequest(spot.spotName, holder.type, "ads", task, replay);
    }

    /**
     * Looks up the statistics key stored under name in the action's extras. With null or empty
     * extras, or no entry for name, nothing is sent. A value that is found goes to sendStatistics,
     * which parses it as a JSON object.
     */
    public void reportSpotEntry(SpotHolder spot, AdAction entry, String name) {
        if (entry.extras != null) {
            Map<String, String> extras = entry.extras;
            if (extras.isEmpty()) {
                return;
            }
            String statisticsKey = extras.get(name);
            if (statisticsKey == null) {
                return;
            }
            sendStatistics(spot, statisticsKey, null);
        }
    }

    public void reportAppEvent(AppEvent event) {
        UserState data = sdk.spotData;
        if (data == null) {
            return;
        }
        // Sends only when user state exists, is flagged and does not yet list this event's unique
        // name in seenIds.
        boolean unique = data.flagged && !data.seenIds.contains(event.getUniqueName());
        if (!unique) {
            return;
        }
        // Any exception raised inside, including JSON or network failures, is swallowed by
        // onErrorComplete.
        Completable.create(emitter -> {
            JSONObject data1 = new JSONObject();
            try {
                data1.put("_e8770c2d6136d928ba6c5ffd47d33754", sdk.sessionPrefs.getLaunchCount());
            } catch (JSONException ignored) {
            }
            JSONObject eventData = new JSONObject();
            eventData.put("_aaac148c45d105494b536ded9b7b0c4b", event.getUniqueName());
            if (event.hasData()) {
                JSONObject extras = new JSONObject();
                Bundle bundle = event.getData();
                for (String key : bundle.keySet()) {
                    // Bundle values that are not strings are read as null, and putting null into a
                    // JSONObject removes the key, so only string extras are sent.
                    extras.put(key, bundle.getString(key));
                }
                eventData.put("_cc63fd45f975f687405df78066f00cf4", extras);
            }
            data1.put("_ea4c4178a9fc563ef0df35642b8d3c59", eventData);
            sendRequest(data1, "event");
        }).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    public void reportAdStatistics(AdStatistics statistics) {
        String key = statistics.key;
        // Statistics without a key are not sent.
        if (key == null) {
            return;
        }
        SpotHolder holder = statistics.holder;
        JSONObject data = new JSONObject();
        for (String name : statistics.mData.keySet()) {
            try {
                // Each value goes through AdStatistics.toValue. An entry that JSONObject rejects
                // is skipped, and the rest of the report is still sent.
                data.put(name, AdStatistics.toValue(statistics.mData.get(name)));
            } catch (JSONException ignored) {
            }
        }
        sendStatistics(holder, key, data.toString());
    }

    /**
     * js is parsed as a JSON object and sent as the event body; extra, when present, is parsed too
     * and nested under the extras field. The occurrence number is the stored count for the spot's
     * cached name, or 1 when no record exists. Invalid JSON in js or extra throws inside
     * onSuccess, which faults the task, and the request is skipped.
     */
    public void sendStatistics(SpotHolder holder, String js, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("_e8770c2d6136d928ba6c5ffd47d33754", sdk.sessionPrefs.getLaunchCount());
        } catch (JSONException ignored) {
        }
        // holder.spot is dereferenced here, so it must not be null.
        final String spotKey = holder.spot.getCachedName();
        Task.call(new SpotLoadTask(this, ClientHolder.client.enqueue(), spotKey), AdsSdk.ioExecutor)
                .onSuccess((result) -> {
                    Event record = result.getResult();
                    data.put("_8038afedb5daa222b23f6be0b6f00b95", holder.type.key);
                    data.put("_a4fea73c3bf1e267ebe8cbbba0944582", holder.key);
                    JSONObject js1 = new JSONObject(js);
                    if (extra != null) {
                        js1.put("_cc63fd45f975f687405df78066f00cf4", new JSONObject(extra));
                    }
                    data.put("_ea4c4178a9fc563ef0df35642b8d3c59", js1);
                    data.put("_fd9f91a7de2831ea452e1bc5d55f6178", record == null ? 1 : record.count);
                    sendRequest(data, "statistics");
                    return null;
                }, AdsSdk.ioExecutor);
    }

    /**
     * The counter is looked up under Spot.buildKey for the type and spotName, but adName is the
     * name that is sent. The number sent is the stored count plus one, or the count unchanged when
     * replay is set. Example: a stored count of 3 sends 4 for a new show and 3 for a replay; with
     * no record it sends 1 or 0.
     */
    public final void sendSpotRequest(String adName, AdType2 ad, String endpoint, JsonFiller task, boolean replay) {
        // ads of the AD type share one counter key
        String spotName = ad == AdType2.AD ? "*" : adName;
        JSONObject data = new JSONObject();
        try {
            data.put("_e8770c2d6136d928ba6c5ffd47d33754", sdk.sessionPrefs.getLaunchCount());
        } catch (JSONException ignored) {
        }
        String spotKey = Spot.buildKey(ad, spotName);
        Task.call(new SpotLoadTask(this, ClientHolder.client.enqueue(), spotKey), AdsSdk.ioExecutor).onSuccess(result -> {
            Event record = result.getResult();
            data.put("_a4fea73c3bf1e267ebe8cbbba0944582", adName);
            data.put("_8038afedb5daa222b23f6be0b6f00b95", ad.key);
            int sessionCount = record != null ? record.count : 0;
            data.put("_fd9f91a7de2831ea452e1bc5d55f6178", replay ? sessionCount : sessionCount + 1);
            // The filler's errors are ignored, so the request still goes out with the common
            // fields.
            if (task != null) {
                try {
                    task.fill(data);
                } catch (Exception ignored) {
                }
            }
            sendRequest(data, endpoint);
            return null;
        }, AdsSdk.ioExecutor);
    }

    /**
     * Adds endpoint-specific fields after sendSpotRequest has set the common ones. Its
     * JSONException is caught there.
     */
    interface JsonFiller {
        void fill(JSONObject jsonObject) throws JSONException;
    }
}
