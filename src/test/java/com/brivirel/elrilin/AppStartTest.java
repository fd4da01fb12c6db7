/*
 * Starts the real application as the manifest declares it and checks what its init sets up: the
 * analytics holder registered on the EventBus and the default notification channel. It then
 * resolves the launcher intent to ImagePickerActivity, launches that activity with storage
 * readable and checks the picker screen. The screen is saved as an image at the
 * w360dp-h640dp-xhdpi qualifiers with native graphics. Back on this first screen finishes the
 * activity.
 */
package com.brivirel.elrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.application.ViewIds;
import app.imagepicker.grid.ImageAlbumsFragment;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.write.on.photo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.testing.Screens;

/** The start: the app from its manifest, then its launcher, the picker, on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void appStartsFromItsManifestAndShowsThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric instantiates the application class named in the manifest, so this proves the
        // manifest points at ElriLinApp.
        assertTrue(app instanceof ElriLinApp);
        // init ran: the component injected the analytics holder, which listens on the EventBus
        assertTrue(EventBus.getDefault().isRegistered(((ElriLinApp) app).appAnalytics));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The channel id comes from a string resource, and the channel must already exist once the
        // application has been created.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.notification_default_channel_id)));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving MAIN plus LAUNCHER within the app's own package finds the activity the
        // manifest marks as the launcher.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(ImagePickerActivity.class.getName(), launcher.activityInfo.name);

        // Granted before setup, so the activity starts with external storage readable.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, launch).setup().get();
        // Runs the main-thread work posted during setup before the views and fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.presenter);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.openImageView).getVisibility());
        assertNotNull(activity.findViewById(ViewIds.takePhotoView));
        assertEquals(app.getText(R.string.title_activity_image_picker), activity.getSupportActionBar().getTitle());
        // The albums list is the fragment placed in the content container.
        Fragment albums = activity.getSupportFragmentManager().findFragmentById(ViewIds.content);
        assertTrue(albums instanceof ImageAlbumsFragment);
        Screens.save(activity, "picker");
        activity.onBackPressed(); // back from the first screen leaves the app
        assertTrue(activity.isFinishing());
    }
}
