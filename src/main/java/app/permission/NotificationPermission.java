/*
 * Reports whether the app may post notifications. From API 24 it asks NotificationManagerCompat
 * directly. Below that it finds AppOpsManager.checkOpNoThrow and OP_POST_NOTIFICATION by
 * reflection and treats any mode other than 0 (MODE_ALLOWED) as disabled; any reflection failure
 * counts as enabled. It marks itself required, which PermissionTracker uses as the assumed earlier
 * state.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermission extends Permission {

    public NotificationPermission() {
        super("Notifications");
    }

    @Override
    public boolean isGranted(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled;
        if (Build.VERSION.SDK_INT >= 24) {
            areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        } else {
            // older platforms: ask AppOpsManager through reflection
            AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                // The field is static, so the object passed to get is ignored.
                int opPostNotification = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                if ((Integer) checkOpNoThrow.invoke(appOps, opPostNotification, uid, packageName) != 0) {
                    return false;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // treated as enabled
            }
            // Reached when the op mode was 0 or the reflective lookup threw, so both cases report
            // enabled.
            areNotificationsEnabled = true;
        }
        return areNotificationsEnabled;
    }

    /**
     * Being required makes PermissionTracker's first comparison assume it was granted, so no
     * change event fires until it is found off.
     */
    @Override
    public boolean isRequired() {
        return true;
    }
}
