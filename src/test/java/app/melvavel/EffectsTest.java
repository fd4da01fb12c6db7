/*
 * Opens the image editor on ownImage() through EditorTest's helpers, opens the effects panel from
 * the menu and drives its sliders and filter list by clicks, reading results from the ImatorView
 * canvas getters and from drawn pixels. Native graphics mode makes Robolectric really draw, so
 * pixel values change with the effects. settle runs after each click so posted work finishes
 * before the next step, and choose waits until the canvas image is replaced. PostedEvents records
 * the app's posted analytics events, and the premium tests turn premium on before opening the
 * panel.
 */
package app.melvavel;

import static com.brivirel.elrilin.ui.editor.EditorTest.awaitNextScreen;
import static com.brivirel.elrilin.ui.editor.EditorTest.open;
import static com.brivirel.elrilin.ui.editor.EditorTest.premium;
import static com.brivirel.elrilin.ui.editor.EditorTest.ownImage;
import static com.brivirel.elrilin.ui.editor.EditorTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.application.ViewIds;
import app.filters.gpu.FilterEntry;
import app.levelpicker.config.flavor.FlavorConfig;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.imator.ImatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;

/** The editor's effects panel: brightness, contrast and saturation sliders, and the image filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    /**
     * Adapter position of the filter that the tests expect to be named Grayscale in the premium
     * list.
     */
    private static final int GRAYSCALE = 7;
    private PostedEvents events;

    @Before
    public void setUp() {
        events = new PostedEvents();
    }

    private static ImatorView canvas(ImageEditorActivity activity) {
        return activity.findViewById(ViewIds.imatorView);
    }

    /** The photo as the canvas draws it, at one point of the yellow background. */
    private static int canvasPixel(ImageEditorActivity activity) {
        ImatorView view = canvas(activity);
        // The whole view is drawn into a fresh ARGB bitmap, so the pixel includes the photo with
        // every effect and filter the canvas applies.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    private static ImageEditorActivity openPanel() throws Exception {
        ImageEditorActivity activity = open(ownImage());
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        settle(activity);
        return activity;
    }

    private static RecyclerView openFilters(ImageEditorActivity activity) throws Exception {
        activity.findViewById(ViewIds.effect_filters).performClick();
        settle(activity);
        return activity.findViewById(ViewIds.imageFiltersView);
    }

    /** Clicks a row of the filter list and waits until the canvas shows the reloaded photo. */
    private static void choose(ImageEditorActivity activity, RecyclerView list, int position) throws Exception {
        // The current drawable is compared by identity below; a new drawable object means the
        // reloaded photo is shown.
        Drawable shown = ((ImageView) canvas(activity).getChildAt(0)).getDrawable();
        // Scrolling first gives the row a view holder; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        settle(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Up to 300 settles; the loop ends quietly if the image never changes, which leaves the
        // caller's assertions to fail.
        for (int i = 0; i < 300 && ((ImageView) canvas(activity).getChildAt(0)).getDrawable() == shown; i++) {
            settle(activity);
        }
    }

    /** How many rows show a rendered preview (and no longer the placeholder shape). */
    private static int previews(RecyclerView list) {
        int rendered = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Compound drawables come as left, top, right, bottom, so index 1 is the image above
            // the row's text.
            if (((TextView) list.getChildAt(i)).getCompoundDrawables()[1] instanceof BitmapDrawable) rendered++;
        }
        return rendered;
    }

    @Test
    public void panelOpensFromTheEditorMenu() throws Exception {
        ImageEditorActivity activity = openPanel();
        assertNotNull(activity.findViewById(ViewIds.effect_brightness));
        assertNotNull(activity.findViewById(ViewIds.effect_contrast));
        assertNotNull(activity.findViewById(ViewIds.effect_saturation));
        assertNotNull(activity.findViewById(ViewIds.effect_filters));
        Screens.save(activity, "effects");
    }

    @Test
    public void sliderChangesTheCanvasAtOnceApplyKeepsCancelRestores() throws Exception {
        ImageEditorActivity activity = openPanel();
        ImatorView canvas = canvas(activity);
        int before = canvasPixel(activity);
        activity.findViewById(ViewIds.effect_brightness).performClick();
        settle(activity);
        SeekBar bar = activity.findViewById(ViewIds.valuePickerView);
        // Progress 100 is the neutral middle: the value is progress minus 100, so 150 gives
        // brightness 50.
        assertEquals(100, bar.getProgress());
        bar.setProgress(150);
        assertEquals(50f, canvas.getBrightness(), 0.01f);
        // The canvas already changes while the slider moves, before submit.
        assertNotEquals(before, canvasPixel(activity));
        activity.findViewById(ViewIds.submitView).performClick();
        settle(activity);
        assertNull(activity.findViewById(ViewIds.valuePickerView));
        assertEquals(50f, canvas.getBrightness(), 0.01f);

        activity.findViewById(ViewIds.effect_saturation).performClick();
        settle(activity);
        ((SeekBar) activity.findViewById(ViewIds.valuePickerView)).setProgress(0);
        // Progress 0 maps to saturation -100 by the same progress minus 100 rule.
        assertEquals(-100f, canvas.getSaturation(), 0.01f);
        // Close removes the picker and puts saturation back to 0, leaving the brightness applied
        // earlier at 50.
        activity.findViewById(ViewIds.closeView).performClick();
        settle(activity);
        assertNull(activity.findViewById(ViewIds.valuePickerView));
        assertEquals(0f, canvas.getSaturation(), 0.01f);
        assertEquals(50f, canvas.getBrightness(), 0.01f);
    }

    /** Opens the slider of the effect, moves it to progress and applies it. */
    private static void slide(ImageEditorActivity activity, int effect, int progress) throws Exception {
        activity.findViewById(effect).performClick();
        settle(activity);
        ((SeekBar) activity.findViewById(ViewIds.valuePickerView)).setProgress(progress);
        activity.findViewById(ViewIds.submitView).performClick();
        settle(activity);
    }

    @Test
    public void contrastAfterSaturationLooksAsContrastBeforeSaturation() throws Exception {
        // Two editors apply saturation -100 and contrast -50 (progress 50) in opposite order;
        // equal pixels show that the result does not depend on the order.
        ImageEditorActivity first = openPanel();
        slide(first, ViewIds.effect_saturation, 0);
        slide(first, ViewIds.effect_contrast, 50);
        ImageEditorActivity second = openPanel();
        slide(second, ViewIds.effect_contrast, 50);
        slide(second, ViewIds.effect_saturation, 0);
        assertEquals(canvasPixel(second), canvasPixel(first));
    }

    @Test
    public void premiumFilterGoesOnTheCanvasAndTheSavedImageAndIsRestoredOnReopen() throws Exception {
        premium().setPremium(true);
        ImageEditorActivity activity = openPanel();
        int before = canvasPixel(activity);
        RecyclerView list = openFilters(activity);
        // With premium on the list has 10 filters, against 1 without premium.
        assertEquals(10, list.getAdapter().getItemCount());
        // Waits, for up to 300 settles, until every row on screen shows its rendered preview.
        for (int i = 0; i < 300 && previews(list) < list.getChildCount(); i++) settle(activity);
        assertTrue(list.getChildCount() > 1);
        assertEquals(list.getChildCount(), previews(list));
        choose(activity, list, GRAYSCALE);
        assertEquals("Grayscale", ((FilterEntry) canvas(activity).getCustomImageFilter()).getName());
        int after = canvasPixel(activity);
        assertNotEquals(before, after);
        // The last posted event must be the filter use, carrying the filter's name.
        FlavorConfig used = events.all.get(events.all.size() - 1);
        assertEquals("Filter Used", used.getName());
        assertEquals("Grayscale", used.getData().get("Filter"));
        Screens.save(activity, "effects-filtered");

        // After back and reopening the panel from the menu, the filter list must still mark the
        // Grayscale row as selected.
        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        settle(activity);
        list = openFilters(activity);
        list.scrollToPosition(GRAYSCALE);
        settle(activity);
        assertTrue(list.findViewHolderForAdapterPosition(GRAYSCALE).itemView.isSelected());

        // Saving leads to the next screen, whose intent data holds the path of the saved image
        // file.
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        Intent share = awaitNextScreen(activity);
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(share.getData().getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        int pixel = saved.getPixel(5, 5);
        // Red and blue must match the canvas pixel within 8 per channel, which allows small
        // differences between the drawn canvas and the decoded file.
        assertEquals(Color.red(after), Color.red(pixel), 8);
        assertEquals(Color.blue(after), Color.blue(pixel), 8);
    }

    @Test
    public void withoutPremiumTheListHoldsOnlyNone() throws Exception {
        ImageEditorActivity activity = openPanel();
        RecyclerView list = openFilters(activity);
        // Without premium only the None row is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getText(com.brivirel.write.on.photo.R.string.filter_title_none),
                ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void noneTakesTheFilterOffTheCanvasWithoutAFilterUsedEvent() throws Exception {
        premium().setPremium(true);
        ImageEditorActivity activity = openPanel();
        int before = canvasPixel(activity);
        RecyclerView list = openFilters(activity);
        choose(activity, list, GRAYSCALE);
        // Counting events after Grayscale lets the test show that choosing None posts nothing.
        int used = events.all.size();
        choose(activity, list, 0);
        assertNull(canvas(activity).getCustomImageFilter());
        assertEquals(before, canvasPixel(activity));
        assertEquals(used, events.all.size());
    }

    @Test
    public void aSliderOpenedOverTheFilterListClosesTheListAndItsCancelLeavesTheFilter() throws Exception {
        premium().setPremium(true);
        ImageEditorActivity activity = openPanel();
        choose(activity, openFilters(activity), GRAYSCALE);
        activity.findViewById(ViewIds.effect_contrast).performClick();
        settle(activity);
        assertNull(activity.findViewById(ViewIds.imageFiltersView));
        ((SeekBar) activity.findViewById(ViewIds.valuePickerView)).setProgress(200);
        // Progress 200 is the top end: 200 minus 100 gives contrast 100.
        assertEquals(100f, canvas(activity).getContrast(), 0.01f);
        // Cancel undoes only the contrast; the Grayscale filter stays and the panel's effect
        // buttons are back.
        activity.findViewById(ViewIds.closeView).performClick();
        settle(activity);
        assertEquals(0f, canvas(activity).getContrast(), 0.01f);
        assertEquals("Grayscale", canvas(activity).getCustomImageFilter().getName());
        assertNotNull(activity.findViewById(ViewIds.effect_filters));
    }

    @Test
    public void aPanelRestoredWithTheRecreatedEditorStillWorksTheCanvas() throws Exception {
        // The editor is built by hand so that recreate can be called; the panel opened before
        // recreation must still drive the new canvas.
        ActivityController<ImageEditorActivity> editor = Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), ownImage(), true)).setup();
        shadowOf(editor.get()).clickMenuItem(ViewIds.image_effects);
        settle(editor.get());
        // recreate destroys and rebuilds the activity, so every view, the canvas included, is a
        // new object.
        ImageEditorActivity activity = editor.recreate().get();
        settle(activity);
        activity.findViewById(ViewIds.effect_brightness).performClick();
        settle(activity);
        ((SeekBar) activity.findViewById(ViewIds.valuePickerView)).setProgress(150);
        // The restored brightness slider keeps the progress minus 100 rule: 150 gives 50 on the
        // new canvas.
        assertEquals(50f, canvas(activity).getBrightness(), 0.01f);
    }
}
