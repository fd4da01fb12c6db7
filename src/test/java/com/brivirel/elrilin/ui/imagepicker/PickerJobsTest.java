/*
 * Exercises the image picker's jobs beyond its album grid: picking through the system chooser,
 * taking a photo through a FileProvider URI, the storage-permission explanation and denied views,
 * deleting old temporary images at start, timing logs, the ad banner, premium state, and closing
 * replaced cursors. setUp installs a fresh FakeMediaStore for each test. start builds the activity
 * and settles; startGranted grants storage permission first. The handoff to the cropper is checked
 * through croppedFile, which finds the started cropper intent and returns the file its file: URI
 * names.
 */
package com.brivirel.elrilin.ui.imagepicker;

import static com.brivirel.elrilin.ui.imagepicker.PickerGridTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.application.ViewIds;
import app.billing.PlayStoreFake;
import app.testing.FakeMediaStore;
import app.testing.Screens;
import com.brivirel.elrilin.ui.cropper.ImageCropperActivity;
import com.brivirel.elrilin.ui.editor.EditorTest;
import com.brivirel.write.on.photo.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The picker's chooser, camera, permission views, housekeeping, menu, events and banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
    }

    private ActivityController<ImagePickerActivity> start() throws InterruptedException {
        // Leaves the storage permission as the caller set it, so tests can start the picker with
        // or without it.
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        settle();
        return controller;
    }

    private ImagePickerActivity startGranted() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return start().get();
    }

    /** The next activity started that matches, skipping others (an interstitial, say). */
    private static Intent started(Activity activity, Predicate<Intent> match) {
        Intent intent;
        // Drains the recorded started intents in order. Non-matching ones are discarded, so a
        // later call cannot find them, and an empty queue ends in an AssertionError.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (match.test(intent)) {
                return intent;
            }
        }
        throw new AssertionError("not started");
    }

    private static File croppedFile(Activity activity) {
        // Matches on the explicit component class, so intents without a component, such as an
        // ad's, are skipped.
        Intent cropper = started(activity, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(ImageCropperActivity.class.getName()));
        assertEquals("file", cropper.getData().getScheme());
        // For a file: URI, getPath is the absolute path of the copy on disk.
        return new File(cropper.getData().getPath());
    }

    /** A camera, mounted storage and an app that takes photos. */
    private void installCamera() {
        // The camera button needs the camera feature, mounted storage and an app that resolves
        // ACTION_IMAGE_CAPTURE; without this setup the button stays GONE, as the chooser test
        // shows.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "Camera";
        // Registering this ResolveInfo makes the package manager find an activity for the capture
        // intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    @Test
    public void openButtonPicksThroughTheSystemChooserAndCropsACopy() throws Exception {
        File picked = FakeMediaStore.addImage(app, "Download", Color.YELLOW, 100);
        ImagePickerActivity activity = startGranted();
        // No camera setup was done here, so the camera button is hidden.
        assertEquals(View.GONE, activity.findViewById(ViewIds.takePhotoView).getVisibility());

        activity.findViewById(ViewIds.openImageView).performClick();
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 marks the chooser, against 1 for the camera below.
        assertEquals(2, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps the real GET_CONTENT request for images in EXTRA_INTENT.
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        // receiveResult delivers the result to onActivityResult for the request that started this
        // intent, with the picked image as a file: URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File copy = croppedFile(activity);
        // The cropper gets a copy at a different path with the same bytes, so the original image
        // is not handed over.
        assertFalse(copy.equals(picked));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void cameraButtonTakesAPhotoIntoTheFileProviderAndCropsACopy() throws Exception {
        installCamera();
        ImagePickerActivity activity = startGranted();
        View camera = activity.findViewById(ViewIds.takePhotoView);
        assertEquals(View.VISIBLE, camera.getVisibility());
        Screens.save(activity, "picker_camera_button");

        camera.performClick();
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 marks the camera capture.
        assertEquals(1, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The output goes through the app's own FileProvider authority rather than a file: URI.
        assertEquals("com.brivirel.write.on.photo.imageprovider", output.getAuthority());
        // the camera app writes the photo into the file behind the uri
        File[] taken = new File(app.getFilesDir(), "Pictures").listFiles();
        // The URI path "/files/Pictures/<name>" maps onto the file the click created under
        // filesDir/Pictures.
        assertEquals("/files/Pictures/" + taken[0].getName(), output.getPath());
        byte[] photo = {1, 2, 3, 4};
        // Writing these bytes plays the camera app's part, and the test later expects them to
        // reach the cropper's copy.
        Files.write(taken[0].toPath(), photo);

        // Null data is delivered because the camera writes to EXTRA_OUTPUT rather than returning
        // an image.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertArrayEquals(photo, Files.readAllBytes(croppedFile(activity).toPath()));
        // the camera's own file is gone once copied
        assertEquals(0, new File(app.getFilesDir(), "Pictures").listFiles().length);
    }

    @Test
    public void storagePermissionIsExplainedAskedDeniedSentToSettingsAndThenTheAlbumsShow() throws Exception {
        FakeMediaStore.addImage(app, "Camera", Color.RED, 100);
        // No permission is granted, so the explanation view shows instead of the albums.
        ActivityController<ImagePickerActivity> controller = start();
        ImagePickerActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.permExplanationView).getVisibility());
        Screens.save(activity, "picker_permission_explanation");

        activity.findViewById(ViewIds.extStoragePermGrantView).performClick();
        // The grant button asks for READ_EXTERNAL_STORAGE with request code 1.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests, so the denial is delivered directly.
        // The rationale flag is false by default, which makes this count as a final denial and
        // brings up the denied view.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.permDeniedView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.permExplanationView).getVisibility());
        Screens.save(activity, "picker_permission_denied");

        // The denied view's button opens the app's settings page, addressed by a package: URI.
        activity.findViewById(ViewIds.appPermissionsView).performClick();
        Intent settings = started(activity, i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Running the lifecycle through stop and restart after the grant makes the picker check
        // again on start and load its one album.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.GONE, activity.findViewById(ViewIds.permDeniedView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.openImageView).getVisibility());
        RecyclerView albums = activity.findViewById(ViewIds.imageAlbumsView);
        assertEquals(1, albums.getAdapter().getItemCount());
    }

    @Test
    public void freshStartDeletesStaleTempImages() throws Exception {
        // Both the temp and Pictures folders get a file dated one hour back (3,600,000 ms), old
        // enough to be cleaned up at start.
        File temp = new File(app.getFilesDir(), "temp/image_old.jpg");
        File photo = new File(app.getFilesDir(), "Pictures/image_old.jpg");
        for (File file : new File[]{temp, photo}) {
            file.getParentFile().mkdirs();
            file.createNewFile();
            file.setLastModified(System.currentTimeMillis() - 3_600_000);
        }
        startGranted();
        // Deletion happens off the main thread, so the test polls up to 100 times at 20 ms
        // intervals, about 2 seconds.
        for (int i = 0; i < 100 && (temp.exists() || photo.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(temp.exists());
        assertFalse(photo.exists());
    }

    @Test
    public void chooserAndCameraTimesArePosted() throws Exception {
        installCamera();
        // Clears earlier logs so only this test's Analytics lines are checked.
        ShadowLog.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ImagePickerActivity> controller = start();
        ImagePickerActivity activity = controller.get();

        activity.findViewById(ViewIds.openImageView).performClick();
        // Each pause and resume stands in for leaving the picker for the chooser or the camera and
        // coming back. The log is read only after both round trips and a settle.
        controller.pause().resume();
        activity.findViewById(ViewIds.takePhotoView).performClick();
        controller.pause().resume();
        settle();
        String logged = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(logged, logged.contains("Image Picker Using Time"));
        assertTrue(logged, logged.contains("Camera Using Time"));
    }

    @Test
    public void oneBannerShowsForAUserWithoutPremiumHoweverOftenTheyReturnUntilTheyBuy() throws Exception {
        PlayStoreFake.connect(app);
        FakeMediaStore.addImage(app, "Camera", Color.RED, 100);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ImagePickerActivity> controller = start();
        ImagePickerActivity activity = controller.get();
        // Runs tasks due within the next 100 ms of looper time, so the banner has been added
        // before the container is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup container = activity.findViewById(ViewIds.adBannerContainerView);
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        // The banner's first child is a TextView reading "Ad".
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        Screens.save(activity, "picker-banner");

        // Three full stop-and-restart cycles still leave one child in the container, so coming
        // back does not add another banner.
        for (int i = 0; i < 3; i++) controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, container.getChildCount());
        // Turning premium on while the screen is shown removes the banner and hides its container.
        EditorTest.premium().setPremium(true);
        settle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aDenialWithARationaleKeepsTheExplanationAndADeclineShowsTheDeniedViewAtTheNextStart() throws Exception {
        ImagePickerActivity activity = start().get();
        // With a rationale to show, the denial keeps the explanation, and the denied view is never
        // inflated, so findViewById returns null.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.permExplanationView).getVisibility());
        assertEquals(null, activity.findViewById(ViewIds.permDeniedView));

        // With the rationale flag false and the permission still not granted, the next fresh start
        // shows the denied view.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        ImagePickerActivity next = start().get();
        assertEquals(View.VISIBLE, next.findViewById(ViewIds.permDeniedView).getVisibility());
    }

    @Test
    public void aCursorReplacedByANewQueryIsClosed() throws Exception {
        FakeMediaStore.addImage(app, "Camera", Color.RED, 100);
        ImagePickerActivity activity = startGranted();
        RecyclerView albums = activity.findViewById(ViewIds.imageAlbumsView);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        app.picker.storage.ImagesFragment images =
                (app.picker.storage.ImagesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Keeps the first query's cursor so the test can check that it is closed once it is
        // replaced.
        android.database.Cursor first = images.imagesViewModel.getImages().getValue().getCursor();

        // Adding an image makes a new query, whose cursor holds both images; the old cursor must
        // then be closed.
        FakeMediaStore.addImage(app, "Camera", Color.BLUE, 200);
        settle();
        assertEquals(2, images.imagesViewModel.getImages().getValue().getCursor().getCount());
        assertTrue(first.isClosed());
    }

    @Test
    public void aUserTurnedPremiumGetsNoNoAdsItemNoBannerAndTheOpenButtonStaysOffTheMenu() throws Exception {
        // Premium is off at start, so the menu and banner are set up for a free user and then
        // switched while the screen is shown.
        EditorTest.premium().setPremium(false);
        ImagePickerActivity activity = startGranted();
        EditorTest.premium().setPremium(true);
        settle();
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(ViewIds.toolbarView);
        // The purchase item is hidden once premium is on.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_purchase).isVisible());
        assertEquals(0, ((ViewGroup) activity.findViewById(ViewIds.adBannerContainerView)).getChildCount());
        // the open button keeps to the bottom, clear of the toolbar's overflow menu
        View open = activity.findViewById(ViewIds.openImageView);
        // The open button sits below the toolbar. The gap from its bottom to its parent's bottom
        // equals its bottom margin, so it is anchored to the bottom edge.
        assertTrue(open.getTop() >= toolbar.getBottom());
        assertEquals(((ViewGroup.MarginLayoutParams) open.getLayoutParams()).bottomMargin,
                ((View) open.getParent()).getHeight() - open.getBottom());
        Screens.save(activity, "picker-premium");
    }
}
