/*
 * Wraps the private "sdk_perm" SharedPreferences where PermissionTracker keeps last states and
 * change counters.
 */
package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

public final class PermissionStorage {
    public final SharedPreferences prefs;

    public PermissionStorage(Context context) {
        prefs = context.getSharedPreferences("sdk_perm", Context.MODE_PRIVATE);
    }
}
