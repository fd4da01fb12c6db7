package app.analytics.sinks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.AppEvent;

import c.m.c.i.a_2;

import com.google.android.gms.internal.config.zzam;
import com.google.android.gms.internal.config.zzao;
import com.google.android.gms.internal.config.zzaq;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Set;

/**
 * Logs events and user properties to Firebase Analytics. It also publishes the prediction keys
 * from remote config as user properties.
 */
public class FirebaseSink implements EventSink {

    /**
     * Each key is looked up in remote config and set as a user property of the same name.
     */
    public static final String[] predictionKeys = {
            "Prediction_Churn",
            "Prediction_Spend",
            "Prediction_Custom",
    };

    public final FirebaseAnalytics firebaseAnalytics;
    public final a_2 remoteConfig;

    public FirebaseSink(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = a_2.b();
        refreshPredictions();
        // Runs after a successful fetch. Predictions are republished afterwards, even when nothing
        // was activated.
        remoteConfig.a().a((OnSuccessListener<Void>) result -> {
            // activate the fetched config when it is newer than the active one
            a_2 config = remoteConfig;
            // The write lock keeps refreshPredictions from reading d or c_4 halfway through the
            // swap.
            config.i.writeLock().lock();
            try {
                zzao fetched = config.c_4;
                if (fetched != null && (config.d == null || fetched.getTimestamp() > config.d.getTimestamp())) {
                    // The fetched timestamp is read before d is restamped with the activation
                    // time. The replacement c_4 carries that fetched timestamp.
                    long timestamp = config.c_4.getTimestamp();
                    config.d = config.c_4;
                    config.d.setTimestamp(System.currentTimeMillis());
                    config.c_4 = new zzao(null, timestamp, null);
                    List list = config.d.zzh();
                    a_2.a(new zzam(config.j, list));
                    config.c();
                }
            } finally {
                config.i.writeLock().unlock();
            }
            refreshPredictions();
        });
    }

    public final void refreshPredictions() {
        for (String key: predictionKeys) {
            // active value first, then the default one
            String value;
            remoteConfig.i.readLock().lock();
            try {
                // Both lookups use the "configns:firebase" namespace, and the bytes are decoded as
                // UTF-8.
                if (remoteConfig.d != null && remoteConfig.d.zzb(key, "configns:firebase")) {
                    value = new String(remoteConfig.d.zzc(key, "configns:firebase"), zzaq.UTF_8);
                } else if (remoteConfig.e != null && remoteConfig.e.zzb(key, "configns:firebase")) {
                    value = new String(remoteConfig.e.zzc(key, "configns:firebase"), zzaq.UTF_8);
                } else {
                    value = "";
                }
            } finally {
                remoteConfig.i.readLock().unlock();
            }
            // A missing or empty value is sent as "Not_Predicted", so each key's property is
            // always set on every refresh.
            if (TextUtils.isEmpty(value)) {
                value = "Not_Predicted";
            }

            // Keys here have no spaces and stay as they are. Values with spaces are changed.
            key = sanitizeName(key);
            value = sanitizeName(value);

            firebaseAnalytics.setUserProperty(key, value);
        }
    }

    @Override
    public void setUserProperty(String key, String value) {
        key = sanitizeName(key);
        value = sanitizeName(value);
        firebaseAnalytics.setUserProperty(key, value);
    }

    @Override
    public void trackEvent(AppEvent event) {
        // An event without data is logged with a null parameter bundle.
        if (!event.hasData()) {
            firebaseAnalytics.logEvent(sanitizeName(event.getName()), null);
        }
        else {
            Bundle bundle = new Bundle();
            Set<String> keys = event.getData().keySet();
            for (String key : keys) {
                // Only keys are sanitized. Values go through getString, so non-string values
                // arrive as null.
                bundle.putString(sanitizeName(key), event.getData().getString(key));
            }
            firebaseAnalytics.logEvent(sanitizeName(event.getName()), bundle);
        }
    }

    /**
     * Replaces every space with an underscore, so "no data" becomes "no_data". Other characters
     * are kept, and null stays null.
     */
    public static String sanitizeName(String n) {
        if (n == null) return null;
        return n.replace(" ", "_");
    }
}
