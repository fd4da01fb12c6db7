// Stand-in for Adjust's SDK (com.adjust.sdk.SharedPreferencesManager), which no registry serves: keeps the
// push token in the app's Adjust preferences.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private final SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    public void savePushToken(String token) {
        preferences.edit().putString("push_token", token).apply();
    }
}
