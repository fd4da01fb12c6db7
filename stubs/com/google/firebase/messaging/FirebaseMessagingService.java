// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService),
// which no registry here serves. It does what the SDK does for a notification message that reaches it:
// it shows the message's title and body on the channel named by the manifest's
// "com.google.firebase.messaging.default_notification_channel_id" meta-data. No messages arrive from a
// server here; a message is the intent that starts the service, its data in "gcm.notification.*" extras.
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String CHANNEL_META_DATA = "com.google.firebase.messaging.default_notification_channel_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null && (extras.containsKey("gcm.notification.title") || extras.containsKey("gcm.notification.body"))) {
            showNotification(extras);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(Bundle extras) {
        String channelId = null;
        try {
            Bundle metaData = getPackageManager().getServiceInfo(new ComponentName(this, getClass()), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            }
            channelId = metaData != null ? metaData.getString(CHANNEL_META_DATA) : null;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 && channelId != null
                ? new Notification.Builder(this, channelId) : new Notification.Builder(this);
        Notification notification = builder
                .setSmallIcon(icon)
                .setContentTitle(extras.getString("gcm.notification.title"))
                .setContentText(extras.getString("gcm.notification.body"))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify("FCM-Notification:" + System.currentTimeMillis(), 0, notification);
    }
}
