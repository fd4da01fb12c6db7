/*
 * Delivers an intent carrying the messaging action and notification-message extras to
 * ElrilinFirebaseMessagingService through create and startCommand. It then reads the
 * NotificationManager shadow to check that exactly one notification was posted, on channel
 * "default", with the message title.
 */
package com.brivirel.elrilin.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message shows a notification on the app's default channel. */
@RunWith(RobolectricTestRunner.class)
public class ElrilinFirebaseMessagingServiceTest {
    @Test
    public void notificationMessageIsShownOnTheDefaultChannel() {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New stickers")
                .putExtra("gcm.notification.body", "Open the editor");
        // startCommand(0, 1) passes flags 0 and start id 1, which hands the intent to the service
        // as the system would.
        Robolectric.buildService(ElrilinFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The shadow lists every notification posted through the manager during the test.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("default", shown.get(0).getChannelId());
        assertEquals("New stickers", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
