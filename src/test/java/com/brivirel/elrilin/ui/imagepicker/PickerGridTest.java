/*
 * Walks the image picker through its main path against a FakeMediaStore holding three images in
 * two albums. The test goes from the album list to one album's image grid, to the cropper intent
 * for a tapped image, and back up to the album list. settle is also used by PickerJobsTest, which
 * imports it statically, to let loading finish before views are read.
 */
package com.brivirel.elrilin.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.application.ViewIds;
import app.testing.FakeMediaStore;
import app.testing.Screens;
import com.brivirel.elrilin.ui.cropper.ImageCropperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerGridTest {

    /**
     * Sleeping between idles lets work on other threads post its results, which the next idle then
     * runs. Forty rounds of 15 ms give that work roughly 600 ms in all.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
    }

    @Test
    public void albumsCameraFirstThenImagesThenCropperThenUpToTheAlbums() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FakeMediaStore.install();
        // Two images go into "Holiday" and one into "Camera", so the album list should hold two
        // entries.
        FakeMediaStore.addImage(app, "Holiday", Color.BLUE, 300);
        FakeMediaStore.addImage(app, "Holiday", Color.GREEN, 200);
        FakeMediaStore.addImage(app, "Camera", Color.RED, 100);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        settle();
        RecyclerView albums = activity.findViewById(ViewIds.imageAlbumsView);
        assertEquals(2, albums.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = albums.findViewHolderForAdapterPosition(0);
        // "Camera" is at position 0 even though it was added after "Holiday".
        assertEquals("Camera", ((TextView) first.itemView.findViewById(ViewIds.nameView)).getText().toString());
        Screens.save(activity, "picker_albums");

        // Position 1 is therefore "Holiday", and tapping it opens that album's grid with its name
        // as the title.
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("Holiday", activity.getSupportActionBar().getTitle().toString());
        RecyclerView images = activity.findViewById(ViewIds.imagesView);
        assertEquals(2, images.getAdapter().getItemCount());
        Screens.save(activity, "picker_images");

        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Tapping an image starts the cropper with a file: URI rather than returning a result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ImageCropperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file", next.getData().getScheme());

        // up from the album: the albums under the app's title without the up arrow, and back leaves
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        // Masking the display options with DISPLAY_HOME_AS_UP gives 0 when the up arrow is off,
        // which is the expected state at the top level under the "Gallery" title.
        assertEquals("Gallery", activity.getSupportActionBar().getTitle().toString());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(2, ((RecyclerView) activity.findViewById(ViewIds.imageAlbumsView)).getAdapter().getItemCount());
        // Back from the album list finishes the picker.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
