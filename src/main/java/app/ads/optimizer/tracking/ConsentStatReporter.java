/*
 * Posts a single consent record as a form on an RxJava io thread, containing the advertising ID
 * when available, the consent flag, the package name and the app version. Any failure, including a
 * network error, is dropped by onErrorComplete, so callers get no result or error back.
 */
package app.ads.optimizer.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brivirel.write.on.photo.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ConsentStatReporter {
    /** The consent-stat address; when null, the string resource consent_stat_url. */
    public static String statUrl;

    public Context context;
    public boolean consentGiven;

    public ConsentStatReporter(Context applicationContext, boolean consentGiven) {
        this.context = applicationContext;
        this.consentGiven = consentGiven;
    }

    public void reportConsentStat() {

        // The work only starts when subscribed below. Each call to reportConsentStat sends a fresh
        // request with a new OkHttpClient.
        Completable.create(e -> {
            FormBody.Builder formBody = new FormBody.Builder();

            //Add IDFA
            String idfa = null;
            // Fetching the advertising ID can block and throws on failure. In that case idfa stays
            // null and the field is left out of the form.
            try {
                idfa = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception exception) {
            }
            if (!TextUtils.isEmpty(idfa)) {
                formBody.add("idfa", idfa);
            }

            //Consent
            formBody.add("consent", consentGiven ? "1" : "0");

            //Bundle
            formBody.add("bundle_id", context.getPackageName());

            //App Version
            String appVersion = "3.12.1";
            // The hard-coded version is sent only if the package lookup throws.
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                appVersion = info.versionName;
            } catch (Exception ex) {

            }
            formBody.add("app_version", appVersion);

            Request.Builder request = new Request.Builder()
                    .url(statUrl != null ? statUrl : context.getString(R.string.consent_stat_url))
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(formBody.build());

            Request build = request.build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // The response is closed unread and its status is never checked, so a non-success
            // reply still counts as done.
            okHttpClient.newCall(build).execute().close();

        }).subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

}
