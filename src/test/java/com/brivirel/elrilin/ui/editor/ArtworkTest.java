/*
 * Tests the artwork tools of ImageEditorActivity, which is opened on EditorTest's own picture with
 * EditorTest.open. The helpers chain the UI steps. settleLong gives loaders and image decoding
 * time, and click waits for a view to appear before tapping it. addArtwork goes from the menu to a
 * category to a grid cell and returns the newest layer from ImatorView. tap sends a single-finger
 * down and up. save taps Save and decodes the file handed to the share screen. The tests cover the
 * category menu and grid, saved pixels at layer positions, and the layer editor's colour and
 * opacity with revert. They also cover usage events, hits on overlapping layers and what survives
 * recreation.
 */
package com.brivirel.elrilin.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.analytics.events.ArtworkUsedEvent;
import app.application.ViewIds;
import app.color.picker.ColorUsedItem;
import app.layers.Artwork;
import app.layers.ArtworkLayer;
import app.layers.Layer;
import app.levelpicker.config.flavor.FlavorConfig;
import app.recycler.BaseListAdapter;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.brivirel.elrilin.common.widget.HorizontalMenuView;
import com.brivirel.imator.ImatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The artwork tools of the editor: browser, artwork layers, their editor and usage events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtworkTest {
    /**
     * The colour the palette offers at adapter position 2, as the layer editor test checks.
     */
    private static final int RED = 0xFFF44336;

    /** Lets loaders and Glide finish their work. */
    private static void settleLong(ImageEditorActivity activity) throws InterruptedException {
        // A fixed 40 rounds with no condition; each EditorTest.settle advances the looper 20 ms
        // and sleeps 5 ms.
        for (int i = 0; i < 40; i++) {
            EditorTest.settle(activity);
        }
    }

    /** Clicks the view once it shows. */
    private static void click(ImageEditorActivity activity, int id) throws InterruptedException {
        // Waits up to 300 settle rounds for the view. If it never appears, performClick on null
        // throws and fails the test.
        for (int i = 0; i < 300 && activity.findViewById(id) == null; i++) {
            EditorTest.settle(activity);
        }
        activity.findViewById(id).performClick();
        settleLong(activity);
    }

    /** Opens the browser from the editor's menu, shows the category and taps its artwork at position. */
    private static ArtworkLayer addArtwork(ImageEditorActivity activity, int category, int position) throws InterruptedException {
        shadowOf(activity).clickMenuItem(ViewIds.artwork_layers);
        settleLong(activity);
        click(activity, category);
        RecyclerView grid = activity.findViewById(ViewIds.artworksView);
        // The grid must already have laid out that position, or findViewHolderForAdapterPosition
        // returns null.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        settleLong(activity);
        List<Layer> layers = ((ImatorView) activity.findViewById(ViewIds.imatorView)).getLayers();
        // A new layer is appended to the end of getLayers(), so the last element is the artwork
        // just tapped.
        return (ArtworkLayer) layers.get(layers.size() - 1);
    }

    private static void tap(ImatorView canvas, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the canvas treats them as a tap, not a drag.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Saves the project as the menu does and returns the image handed to the share screen. */
    private static Bitmap save(ImageEditorActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // awaitNextScreen skips an interstitial shown first to users without premium; null here
        // means saving never reached the share screen.
        Intent share = EditorTest.awaitNextScreen(activity);
        assertNotNull(share);
        // The share intent's data is a file Uri, so its path can be read directly.
        try (FileInputStream in = new FileInputStream(share.getData().getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void browserOpensFromTheMenuWithTheAssetCategories() throws Exception {
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        shadowOf(activity).clickMenuItem(ViewIds.artwork_layers);
        click(activity, ViewIds.artwork_category_id_02_emotions);
        HorizontalMenuView categories = activity.findViewById(ViewIds.artworkCategoriesView);
        // Three categories are listed; Emotions has two artworks in its grid.
        assertEquals(3, categories.getItemsCount());
        assertEquals("Emotions", categories.findItemById(ViewIds.artwork_category_id_02_emotions).getTitle());
        RecyclerView grid = activity.findViewById(ViewIds.artworksView);
        assertEquals(2, grid.getAdapter().getItemCount());
        Screens.save(activity, "artwork-browser");
    }

    @Test
    public void anotherCategorySwitchesTheGridAndTheShownOneClosesIt() throws Exception {
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        shadowOf(activity).clickMenuItem(ViewIds.artwork_layers);
        click(activity, ViewIds.artwork_category_id_02_emotions);
        click(activity, ViewIds.artwork_category_id_04_travel);
        RecyclerView grid = activity.findViewById(ViewIds.artworksView);
        // The adapter is read through BaseListAdapter to get the first artwork's file name; the
        // travel category starts with diamond.svg.
        assertEquals("diamond.svg", ((BaseListAdapter<Artwork, ?>) grid.getAdapter()).item(0).getName());

        // Tapping the category already shown closes the grid, so its view is gone.
        click(activity, ViewIds.artwork_category_id_04_travel);
        assertNull(activity.findViewById(ViewIds.artworksView));
        click(activity, ViewIds.artwork_category_id_01_masks);
        grid = activity.findViewById(ViewIds.artworksView);
        assertEquals("mask_circle.svg", ((BaseListAdapter<Artwork, ?>) grid.getAdapter()).item(0).getName());
    }

    @Test
    public void tappedArtworksAreOnTheCanvasAndInTheSavedImage() throws Exception {
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        // Position 1 of the masks category is mask_square.svg; the second layer comes from
        // Emotions position 0.
        ArtworkLayer square = addArtwork(activity, ViewIds.artwork_category_id_01_masks, 1);
        ArtworkLayer heart = addArtwork(activity, ViewIds.artwork_category_id_02_emotions, 0);
        assertEquals("mask_square.svg", square.getArtwork().getName());
        assertEquals(2, canvas.getLayers().size());
        heart.setColor(RED);
        // As EditorTest shows, a tap in the corner clears the selection.
        tap(canvas, 2, 2);
        settleLong(activity);
        Screens.save(activity, "artwork-canvas");

        // the saved image is the photo's own size, with the layers where they are on the canvas
        Bitmap saved = save(activity);
        // Maps canvas coordinates to saved-image pixels. For example, a 400-pixel-wide image on a
        // 200-pixel-wide canvas gives scale 2, so canvas x 30 becomes pixel 60.
        float scale = saved.getWidth() / (float) canvas.getWidth();
        View view = square.getView();
        // A point 20 canvas pixels inside the square mask's top-left must be white in the saved
        // image.
        assertEquals(Color.WHITE, saved.getPixel((int) ((view.getX() + 20) * scale), (int) ((view.getY() + 20) * scale)));
        view = heart.getView();
        // The centre of the heart's view must carry the RED set on that layer.
        assertEquals(RED, saved.getPixel((int) ((view.getX() + view.getWidth() / 2f) * scale),
                (int) ((view.getY() + view.getHeight() / 2f) * scale)));

        // the remove button beside a layer takes it off the canvas
        for (int i = 0; i < canvas.getChildCount(); i++) {
            ImatorView.LayoutParams params = (ImatorView.LayoutParams) canvas.getChildAt(i).getLayoutParams();
            // Only the remove control attached to the heart is clicked; the square's remove
            // control is left alone.
            if (params.getLayer() == heart && params.getLayerKind() == ImatorView.LayerKind.REMOVE_LAYER) {
                canvas.getChildAt(i).performClick();
            }
        }
        assertEquals(Collections.singletonList(square), canvas.getLayers());
    }

    @Test
    public void layerEditorChangesColourAndOpacityRevertsAndReopensTheCategory() throws Exception {
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        ArtworkLayer layer = addArtwork(activity, ViewIds.artwork_category_id_02_emotions, 0);

        // Picking a palette colour applies it to the layer at once as a preview; setColorView then
        // keeps it.
        click(activity, ViewIds.artwork_layer_color);
        RecyclerView colors = activity.findViewById(ViewIds.colorsView);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(RED, layer.getColor());
        click(activity, ViewIds.setColorView);
        assertEquals(RED, layer.getColor());

        click(activity, ViewIds.artwork_layer_opacity);
        SeekBar opacity = activity.findViewById(ViewIds.valuePickerView);
        // Progress maps to alpha as progress/255: 51/255 = 0.2.
        opacity.setProgress(51);
        assertEquals(0.2f, layer.getAlpha(), 0.001f);
        // Closing the opacity picker without confirming puts the alpha back to 1.
        click(activity, ViewIds.closeView);
        assertEquals(1f, layer.getAlpha(), 0.001f);

        click(activity, ViewIds.artwork_layer_color);
        colors = activity.findViewById(ViewIds.colorsView);
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Color.BLACK, layer.getColor());
        // Back discards the previewed BLACK and restores the kept RED.
        activity.onBackPressed();
        settleLong(activity);
        assertEquals(RED, layer.getColor());

        // a tap on the layer opens its editor again; its current artwork opens the browser at its category
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        View view = layer.getView();
        // The first tap clears the selection, so the second one selects the layer and opens its
        // editor.
        tap(canvas, 2, 2);
        tap(canvas, view.getX() + view.getWidth() / 2f, view.getY() + view.getHeight() / 2f);
        settleLong(activity);
        // From the layer editor, the new-artwork control opens the browser at the current
        // artwork's category with its two items.
        click(activity, ViewIds.newArtworkLayerView);
        HorizontalMenuView categories = activity.findViewById(ViewIds.artworkCategoriesView);
        assertEquals(ViewIds.artwork_category_id_02_emotions, categories.getSelectedViewId());
        RecyclerView grid = activity.findViewById(ViewIds.artworksView);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void artworkAndColourUsageEventsArePosted() throws Exception {
        // Created before the editor opens, so it sees the events posted while saving.
        PostedEvents events = new PostedEvents();
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        ArtworkLayer layer = addArtwork(activity, ViewIds.artwork_category_id_04_travel, 0);
        // The colour is set on the layer directly instead of from the palette; it is reported as
        // Custom.
        layer.setColor(0xFF123456);
        save(activity);

        List<Object> used = new ArrayList<>();
        for (FlavorConfig event : events.all) {
            // Takes the first value of each usage event's data map, such as "04_travel:
            // diamond.svg".
            if (event instanceof ArtworkUsedEvent || event instanceof ColorUsedItem) used.add(event.getData().values().iterator().next());
        }
        assertTrue(used.toString(), used.contains("04_travel: diamond.svg"));
        assertTrue(used.toString(), used.contains("Custom"));
    }

    @Test
    public void aTapOnOverlappingArtworksSelectsTheTopOne() throws Exception {
        ImageEditorActivity activity = EditorTest.open(EditorTest.ownImage());
        // The same artwork is added twice, so the two layers overlap.
        addArtwork(activity, ViewIds.artwork_category_id_01_masks, 1);
        addArtwork(activity, ViewIds.artwork_category_id_01_masks, 1);
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        Layer top = canvas.getLayers().get(0), bottom = canvas.getLayers().get(1);
        // The view later among the canvas children is drawn on top. The swap makes top the layer
        // whose view has the higher child index, whatever order getLayers() uses.
        if (canvas.indexOfChild(top.getView()) < canvas.indexOfChild(bottom.getView())) {
            top = bottom;
            bottom = canvas.getLayers().get(0);
        }
        View view = bottom.getView();
        tap(canvas, 2, 2);
        tap(canvas, view.getX() + view.getWidth() / 2f, view.getY() + view.getHeight() / 2f);
        // A tap at the lower layer's centre also hits the upper one, and the upper one wins.
        assertEquals(top, canvas.getSelectedLayer());
    }

    @Test
    public void recreatedEditorKeepsTheBrowserAndDropsTheEditorOfTheLostLayer() throws Exception {
        // A controller is kept, since recreate() is needed below.
        ActivityController<ImageEditorActivity> controller = Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), EditorTest.ownImage(), true)).setup();
        settleLong(controller.get());
        shadowOf(controller.get()).clickMenuItem(ViewIds.artwork_layers);
        settleLong(controller.get());
        click(controller.get(), ViewIds.artwork_category_id_02_emotions);
        // Recreation keeps the browser open on the selected category, with the same grid.
        controller.recreate();
        settleLong(controller.get());
        HorizontalMenuView categories = controller.get().findViewById(ViewIds.artworkCategoriesView);
        assertEquals(ViewIds.artwork_category_id_02_emotions, categories.getSelectedViewId());
        RecyclerView grid = controller.get().findViewById(ViewIds.artworksView);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        settleLong(controller.get());
        // Tapping an artwork adds a layer and shows its editor.
        assertNotNull(controller.get().findViewById(ViewIds.newArtworkLayerView));
        controller.recreate();
        settleLong(controller.get());
        // After the second recreation the layer editor is not shown again.
        assertNull(controller.get().findViewById(ViewIds.newArtworkLayerView));
    }
}
