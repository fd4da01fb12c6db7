/*
 * Exercises the share screen opened on an 800×600 PNG filled with one colour. Each test builds
 * ShareImageActivity from the intent its companion creates, then waits until the image and the
 * watermark are loaded. It then drives save, share, watermark removal, help and navigation, and
 * checks files, toasts, started intents, tagged dialogs and posted events. The helpers share the
 * image file and the activity controller: open() sets the controller that later lifecycle steps
 * use. Premium is switched through the app component's manager before or during a test. Saved
 * images are looked for in the Elrilin folder of external storage.
 */
package com.brivirel.elrilin.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.events.ShareEvent;
import app.analytics.events.TapOnWatermarkEvent;
import app.application.ViewIds;
import app.di.DaggerAppComponent;
import app.dialog.fragments.AlertDialogFragment;
import app.prefs2.SharingTimeEvent;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.brivirel.elrilin.ElriLinApp;
import com.brivirel.elrilin.ui.help.HelpMoreActivity;
import com.brivirel.write.on.photo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** The share screen, opened with the intent the editor's navigator builds for the saved image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {
    /**
     * Single fill colour of the source image; any output pixel that differs from it was drawn over
     * the photo, such as the watermark.
     */
    private static final int IMAGE = Color.rgb(255, 213, 79);
    /**
     * Made in setUp before any screen opens, so events posted while a screen opens can be read
     * back by type.
     */
    private PostedEvents events;
    private final Application app = RuntimeEnvironment.getApplication();
    private File image;
    /**
     * Set by open(); two tests use their own local controller instead, which hides this field
     * inside them.
     */
    private ActivityController<ShareImageActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Rewritten in the app's files directory before every test, so each test starts from the
        // same uniform image.
        image = new File(app.getFilesDir(), "edited.png");
        // The 800 px width is what later checks compare saved and shared images against, proving
        // the output keeps the source's size rather than the view's.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(IMAGE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so every pixel keeps exactly IMAGE; the quality value has no effect
            // for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        events = new PostedEvents();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and drains the main looper each round so
     * results posted back from background work get delivered. A last idle runs even after a
     * timeout, so a condition that never came true fails at the caller's assertion, not here.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShareImageActivity open() throws InterruptedException {
        Intent intent = ShareImageActivity.Companion.createIntent(app, Uri.fromFile(image));
        controller = Robolectric.buildActivity(ShareImageActivity.class, intent).setup();
        ShareImageActivity activity = controller.get();
        ImageView shown = activity.findViewById(ViewIds.imageView);
        ImageView watermark = activity.findViewById(ViewIds.watermarkView);
        // Also waits for layout to finish, because the watermark test reads the views' positions
        // and sizes.
        waitUntil(() -> shown.getDrawable() != null && watermark.getDrawable() != null && !shown.isLayoutRequested());
        return activity;
    }

    private void setPremium(boolean premium) {
        ((DaggerAppComponent) ((ElriLinApp) app).getComponent()).applicationProvider.get().setPremium(premium);
    }

    private static Bitmap read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    private static File savedFile() {
        // Returns the first entry only; tests expect at most one saved file. Returns null both
        // when the folder doesn't exist (listFiles gives null) and when it is empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Elrilin").listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    private static AlertDialog dialog(ShareImageActivity activity, String tag) {
        AlertDialogFragment fragment = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment carries the tag, so a dialog that was never shown reads as null
        // rather than throwing.
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void savedImageCarriesTheWatermarkWhereTheScreenShowsItAndOneBannerShowsUntilAPurchase() throws Exception {
        // Non-premium, so both the watermark and an ad banner appear.
        setPremium(false);
        ShareImageActivity activity = open();
        View shown = activity.findViewById(ViewIds.imageView);
        View watermark = activity.findViewById(ViewIds.watermarkView);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        FrameLayout banner = activity.findViewById(ViewIds.adBannerContainerView);
        // Three full stop/restart cycles: if each resume added a banner the child count would
        // reach four, so exactly one shows that the banner is added only once.
        for (int i = 0; i < 3; i++) controller.pause().stop().restart().start().resume();
        assertEquals(1, banner.getChildCount());
        Screens.save(activity, "share");

        // Mounted storage plus a granted permission make the save write at once instead of asking
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // The toast appears only when saving has finished, so waiting on it ensures the file
        // exists.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        Bitmap saved = read(new FileInputStream(savedFile()));
        assertEquals(800, saved.getWidth());
        // Converts screen offsets to saved-image pixels, taking the image view to show the 800 px
        // bitmap across its full width. For example, a 400 px wide view gives scale 2, and a
        // watermark centre 350 px right of the image view's left edge lands at x 700 in the file.
        float scale = 800f / shown.getWidth();
        int x = (int) ((watermark.getX() - shown.getX() + watermark.getWidth() / 2f) * scale);
        int y = (int) ((watermark.getY() - shown.getY() + watermark.getHeight() / 2f) * scale);
        // The point under the watermark's centre must differ from the fill, so the watermark is
        // drawn into the saved file where the screen shows it.
        assertTrue(saved.getPixel(x, y) != IMAGE);
        // A point 8 saved pixels above the watermark's top edge is still plain fill, so the
        // burned-in watermark doesn't reach higher than the on-screen one.
        assertEquals(IMAGE, saved.getPixel(x, (int) ((watermark.getY() - shown.getY()) * scale) - 8));
        assertEquals(IMAGE, saved.getPixel(10, 10));

        // Turning premium on while the screen is open must remove the banner view and hide its
        // container once the main looper has run.
        setPremium(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void saveAsksForTheWritePermissionThenSavesScansAndSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareImageActivity activity = open();
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // The first tap only asks for the write permission, using request code 2; the answer below
        // is delivered on the same code.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing is written before the permission is answered.
        assertNull(savedFile());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric doesn't deliver the answer on its own, so the result callback is called
        // directly with a grant matching the one just given.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.image_saved_success), ShadowToast.getTextOfLatestToast());
        File saved = savedFile();
        assertEquals(800, read(new FileInputStream(saved)).getWidth());
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        // A successful save sets RESULT_OK on the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedSaveOffersTheAppSettingsAndSavesOnReturn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<ShareImageActivity> controller = Robolectric.buildActivity(ShareImageActivity.class,
                ShareImageActivity.Companion.createIntent(app, Uri.fromFile(image))).setup();
        ShareImageActivity activity = controller.get();
        waitUntil(() -> ((ImageView) activity.findViewById(ViewIds.watermarkView)).getDrawable() != null);
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // A denial is delivered directly, as in the grant test, on request code 2.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Denial shows the dialog tagged "saveImagePermDenied"; its positive button leads to
        // settings.
        AlertDialog denied = dialog(activity, "saveImagePermDenied");
        assertTrue(denied.isShowing());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent opens this app's details page, addressed by a "package:" URI built
        // from the package name.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Granting and then running a stop/restart cycle mimics coming back from settings; the
        // save then completes with no second tap.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.image_saved_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(savedFile());
    }

    @Test
    public void shareOpensTheChooserWithTheWatermarkedImageThroughTheFileProvider() throws Exception {
        ShareImageActivity activity = open();
        shadowOf(activity).clickMenuItem(ViewIds.menu_share);
        // Sharing prepares the image in the background, so this polls until the chooser has been
        // started.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served through the app's content provider under this authority, not as a
        // plain file URI.
        assertEquals("com.brivirel.write.on.photo.imageprovider", shared.getAuthority());
        // read as a receiving app would (not closed: Robolectric's descriptor close needs java.io opened)
        Bitmap bitmap = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(shared));
        assertEquals(800, bitmap.getWidth());
        // A point in the lower right of the 800×600 image must differ from the fill, so the shared
        // copy also carries the watermark.
        assertTrue(bitmap.getPixel(700, 540) != IMAGE);
        assertNotNull(events.last(ShareEvent.class));
        // Sharing also sets RESULT_OK, as saving does.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void removingTheWatermarkAsksThenPlaysTheRewardedVideo() throws Exception {
        ShareImageActivity activity = open();
        View watermark = activity.findViewById(ViewIds.watermarkView);
        // Without premium, the tap asks for confirmation before removing the watermark.
        activity.findViewById(ViewIds.removeWatermarkView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog ask = dialog(activity, "submitRemoveWatermark");
        assertTrue(ask.isShowing());
        // Screenshots the screen with the confirmation dialog composed over it before the click
        // below dismisses the dialog.
        saveWithDialog(activity, ask, "share-remove-watermark");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming runs the rewarded flow, which ends with the watermark hidden.
        waitUntil(() -> watermark.getVisibility() == View.GONE);

        assertEquals(View.GONE, watermark.getVisibility());
        assertEquals(false, activity.viewModel.getWatermarkAdded().getValue());
        // The rewarded-video loading fragment is gone once the flow has finished.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loadRewardedVideo"));
        assertEquals("Yes", events.last(TapOnWatermarkEvent.class).getData().get("Remove Watermark"));
        // The first line logged under the EventTracker tag records the removal.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.startsWith("ShareImage.removeWatermark: "));
    }

    @Test
    public void premiumRemovesTheWatermarkAtOnceAndShowsNoBanner() throws Exception {
        // With premium on, no banner is added and removal skips both the dialog and the video.
        setPremium(true);
        ShareImageActivity activity = open();
        assertEquals(0, ((FrameLayout) activity.findViewById(ViewIds.adBannerContainerView)).getChildCount());
        activity.findViewById(ViewIds.removeWatermarkView).performClick();
        waitUntil(() -> activity.findViewById(ViewIds.watermarkView).getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(ViewIds.watermarkView).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("submitRemoveWatermark"));
    }

    @Test
    public void helpOpensAndUpOrBackLeaveWithTheTimingPosted() throws Exception {
        ShareImageActivity activity = open();
        // A timing event is already posted by opening, before any action.
        assertNotNull(events.last(SharingTimeEvent.class));
        shadowOf(activity).clickMenuItem(ViewIds.menu_help);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Up finishes the screen. Back is then checked on a second, fresh screen, because the
        // first one is already finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        ShareImageActivity other = open();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void removedWatermarkStaysGoneWhenTheScreenIsRecreated() throws Exception {
        // Premium makes removal immediate, with no dialog to answer.
        setPremium(true);
        ActivityController<ShareImageActivity> controller = Robolectric.buildActivity(ShareImageActivity.class,
                ShareImageActivity.Companion.createIntent(app, Uri.fromFile(image))).setup();
        waitUntil(() -> ((ImageView) controller.get().findViewById(ViewIds.imageView)).getDrawable() != null);
        controller.get().findViewById(ViewIds.removeWatermarkView).performClick();
        waitUntil(() -> controller.get().findViewById(ViewIds.watermarkView).getVisibility() == View.GONE);

        // Recreation builds a new activity instance; the removed flag survives in the view model,
        // so the new screen keeps the watermark hidden.
        controller.recreate();
        ShareImageActivity again = controller.get();
        waitUntil(() -> ((ImageView) again.findViewById(ViewIds.imageView)).getDrawable() != null);
        assertEquals(false, again.viewModel.getWatermarkAdded().getValue());
        assertEquals(View.GONE, again.findViewById(ViewIds.watermarkView).getVisibility());
    }

    @Test
    public void unmountedStorageSaysSoAndSavesNothing() throws Exception {
        // The permission is granted, so the failure can come only from the removed storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareImageActivity activity = open();
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // Waits for both the toast and the removal of the progress dialog, so the final fragment
        // check doesn't race the dismissal.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && activity.getSupportFragmentManager().findFragmentByTag("prepareImageProgress") == null);

        assertEquals(app.getString(R.string.error_media_not_mounted), ShadowToast.getTextOfLatestToast());
        assertNull(savedFile());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("prepareImageProgress"));
    }

    @Test
    public void declinedRemovalKeepsTheWatermarkAndAsksAgainOnTheNextTap() throws Exception {
        ShareImageActivity activity = open();
        activity.findViewById(ViewIds.removeWatermarkView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button declines the removal.
        dialog(activity, "submitRemoveWatermark").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.watermarkView).getVisibility());
        assertEquals("No", events.last(TapOnWatermarkEvent.class).getData().get("Remove Watermark"));
        activity.findViewById(ViewIds.removeWatermarkView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shows again on the next tap, so a decline isn't remembered.
        assertTrue(dialog(activity, "submitRemoveWatermark").isShowing());
    }

    /** The screen with the dialog's window drawn over its middle. */
    private static void saveWithDialog(Activity activity, AlertDialog dialog, String name) throws Exception {
        // Screens.save returns the file it wrote; that file is overwritten below with the composed
        // image.
        File file = Screens.save(activity, name);
        // Copied into a mutable bitmap because a Canvas can only draw into a mutable bitmap.
        Bitmap screen = read(new FileInputStream(file)).copy(Bitmap.Config.ARGB_8888, true);
        View window = dialog.getWindow().getDecorView();
        Canvas canvas = new Canvas(screen);
        // Centres the dialog's window: for example, a 1080 px wide screen with a 900 px wide
        // dialog shifts the drawing 90 px right, and the same applies for height.
        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
