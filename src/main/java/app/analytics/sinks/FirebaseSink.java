/*
 * Sends app events and user properties to Firebase Analytics, replacing spaces with underscores in
 * event names, keys and property values. It also mirrors the prediction keys from Remote Config
 * into user properties: first from the values available at construction, then again once the
 * constructor's fetch succeeds and is activated.
 */
package app.analytics.sinks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.AppEvent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Set;

public class FirebaseSink implements EventSink {

    /**
     * Each key becomes a user property of the same name, set to its Remote Config string or to
     * Not_Predicted.
     */
    public static final String[] predictionKeys = {
            "Prediction_Churn",
            "Prediction_Spend",
            "Prediction_Custom",
    };

    public final FirebaseAnalytics firebaseAnalytics;
    public final FirebaseRemoteConfig remoteConfig;

    public FirebaseSink(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Runs before the fetch completes, so the properties start from whatever active or default
        // values already exist.
        refreshPredictions();
        remoteConfig.fetch().addOnSuccessListener((OnSuccessListener<Void>) result -> {
            // activate the fetched config when it is newer than the active one
            remoteConfig.activateFetched();
            refreshPredictions();
        });
    }

    public final void refreshPredictions() {
        for (String key: predictionKeys) {
            // active value first, then the default one
            String value = remoteConfig.getString(key);
            // Empty covers both an unset key and an empty value; e.g. an unset Prediction_Churn
            // yields Prediction_Churn=Not_Predicted.
            if (TextUtils.isEmpty(value)) {
                value = "Not_Predicted";
            }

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
        if (!event.hasData()) {
            firebaseAnalytics.logEvent(sanitizeName(event.getName()), null);
        }
        else {
            // Values are re-read with getString, so any non-String value reaches Firebase as null.
            Bundle bundle = new Bundle();
            Set<String> keys = event.getData().keySet();
            for (String key : keys) {
                bundle.putString(sanitizeName(key), event.getData().getString(key));
            }
            firebaseAnalytics.logEvent(sanitizeName(event.getName()), bundle);
        }
    }

    public static String sanitizeName(String n) {
        if (n == null) return null;
        return n.replace(" ", "_");
    }
}
