/*
 * Tests ImageCropperActivity on an image written to FakeMediaStore before each test. start()
 * builds the activity and polls until the crop view has a crop rectangle or the activity is
 * finishing. crop() taps the Crop menu item and returns the Uri the editor is started with. size()
 * reads that file's dimensions without decoding its pixels. The tests cover a square rotated crop
 * and its usage event, an unchanged share passed on as it is, a half turn, the ways the screen
 * leaves on bad input, and the banner for users without premium.
 */
package com.brivirel.elrilin.ui.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import app.analytics.events.CropUsedEvent;
import app.application.ViewIds;
import app.testing.FakeMediaStore;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import com.brivirel.elrilin.ui.editor.EditorTest;
import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropperTest {
    private PostedEvents events;
    private Uri image;

    @Before
    public void setUp() throws Exception {
        // Installed before addImage, which puts the picture into that store.
        FakeMediaStore.install();
        image = Uri.fromFile(FakeMediaStore.addImage(RuntimeEnvironment.getApplication(), "Camera", Color.RED, 100));
        events = new PostedEvents();
    }

    /**
     * Works both for loads that succeed and loads that fail, since either a crop rectangle or a
     * finishing activity ends the wait.
     */
    private static ImageCropperActivity start(Intent intent) throws InterruptedException {
        ImageCropperActivity activity = Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
        CropImageView view = activity.findViewById(ViewIds.cropImageView);
        // Up to 200 rounds of idle plus 10 ms sleep, about 2 seconds. A missing file finishes the
        // activity, so the failure test returns without waiting out the loop.
        for (int i = 0; i < 200 && view.getCropRect() == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps Crop and returns the picture the editor is opened with. */
    private static Uri crop(ImageCropperActivity activity) {
        shadowOf(activity).clickMenuItem(ViewIds.menu_crop);
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The latest toast text is the failure message, so a crop that fails shows its error toast
        // in the test output.
        assertNotNull(ShadowToast.getTextOfLatestToast(), editor);
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getParcelableExtra("imageUri");
    }

    private static String size(Uri picture) throws java.io.IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap; the result
        // reads like "480x480".
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.FileInputStream(picture.getPath())) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds.outWidth + "x" + bounds.outHeight;
    }

    @Test
    public void squareRotatedCropIsSavedInThePicturesPixelsAndOpensTheEditor() throws Exception {
        ImageCropperActivity activity = start(ImageCropperActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), image));
        Screens.save(activity, "cropper");
        activity.findViewById(ViewIds.squareAspectRatioView).performClick();
        activity.findViewById(ViewIds.rotateImageView).performClick();
        // The crop is saved in the picture's own pixels: the square on the 720x480 picture gives
        // 480x480, the shorter side, and the quarter turn keeps a square square.
        assertEquals("480x480", size(crop(activity)));
        CropUsedEvent used = events.last(CropUsedEvent.class);
        // The usage event reports the chosen aspect ratio under the key Crop.
        assertEquals("Square", used.getData().get("Crop"));
    }

    @Test
    public void sharedImageUnchangedGoesToTheEditorAsItIsAndHalfTurnedAtItsSize() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image)
                .setClassName(RuntimeEnvironment.getApplication(), ImageCropperActivity.class.getName());
        // With no change the cropper hands the shared Uri on, rather than a new file.
        assertEquals(image, crop(start(send)));

        // The same intent starts a fresh activity; two quarter turns make 180 degrees, so the new
        // file keeps 720x480.
        ImageCropperActivity activity = start(send);
        activity.findViewById(ViewIds.rotateImageView).performClick();
        activity.findViewById(ViewIds.rotateImageView).performClick();
        assertEquals("720x480", size(crop(activity)));
    }

    @Test
    public void anEmptyShareOrAFailedLoadLeaves() throws Exception {
        // A share intent without EXTRA_STREAM has nothing to load and finishes at once.
        assertTrue(start(new Intent(Intent.ACTION_SEND).setType("image/*")
                .setClassName(RuntimeEnvironment.getApplication(), ImageCropperActivity.class.getName())).isFinishing());
        ImageCropperActivity activity = start(ImageCropperActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File("/nowhere/missing.png"))));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(com.brivirel.write.on.photo.R.string.cropper_error_load_image_msg),
                ShadowToast.getTextOfLatestToast());
        // After a failed load the rotate control stays disabled.
        assertFalse(activity.findViewById(ViewIds.rotateImageView).isEnabled());
    }

    @Test
    public void oneBannerShowsForUsersWithoutPremiumHoweverOftenTheyReturnUntilTheyBuy() throws Exception {
        EditorTest.premium().setPremium(false);
        ActivityController<ImageCropperActivity> controller = Robolectric.buildActivity(ImageCropperActivity.class,
                ImageCropperActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), image)).setup();
        // Three full background-and-return cycles; the banner container still has one child
        // afterwards, so returning does not stack banners.
        for (int i = 0; i < 3; i++) controller.pause().stop().restart().start().resume();
        ImageCropperActivity activity = controller.get();
        android.view.ViewGroup banner = activity.findViewById(ViewIds.adBannerContainerView);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        Screens.save(activity, "cropper-banner");

        EditorTest.premium().setPremium(true);
        // Runs the posted premium change, after which the banner is removed and its container
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(android.view.View.GONE, banner.getVisibility());
    }
}
