/*
 * Drives the image editor's text tool on the test's own photo. Each test opens the editor through
 * the EditorTest helpers and adds a text layer with the Text menu item. It then works the
 * text-layer editor fragment tagged "tool" and the pickers it shows: alignment, the font list, the
 * colour picker, and the opacity and shadow sliders. Checks cover the layer's properties, its view
 * on the canvas, posted analytics events, and the pixels of the saved image. Every helper calls
 * settle after acting, so fragment transactions and posted work finish before the next read. Saved
 * output is read from the file URI carried by the intent that saving starts.
 */
package typeface.selector;

import static com.brivirel.elrilin.ui.editor.EditorTest.awaitNextScreen;
import static com.brivirel.elrilin.ui.editor.EditorTest.open;
import static com.brivirel.elrilin.ui.editor.EditorTest.ownImage;
import static com.brivirel.elrilin.ui.editor.EditorTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.application.ViewIds;
import app.color.picker.ColorAdapter;
import app.color.picker.ColorItem;
import app.color.picker.ColorPickerFragment;
import app.color.picker.ColorUsedItem;
import app.color.picker.RecentColors;
import app.layers.TextLayer;
import app.levelpicker.ValuePickerFragment;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.brivirel.elrilin.common.widget.HorizontalMenuView;
import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.imator.ImatorView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    /**
     * Created before the editor opens, so events posted from then on can be read back by type.
     */
    private PostedEvents events;
    private ImageEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        events = new PostedEvents();
        // Each test starts on a freshly opened editor over the same photo, which the opacity test
        // later decodes again to compare pixel by pixel.
        activity = open(ownImage());
    }

    private ImatorView canvas() {
        return activity.findViewById(ViewIds.imatorView);
    }

    /** The editor's Text button: a new layer, selected, with the text-layer editor under it. */
    private TextLayer addText() throws InterruptedException {
        shadowOf(activity).clickMenuItem(ViewIds.text_layers);
        settle(activity);
        // The new layer is the selected one; the cast fails if the selection isn't a text layer.
        return (TextLayer) canvas().getSelectedLayer();
    }

    private TextLayerFragment editor() {
        // Null once the text editor is closed; tests rely on this to check that it closed.
        return (TextLayerFragment) activity.getSupportFragmentManager().findFragmentByTag("tool");
    }

    /** Taps an item of the text-layer editor's menu. */
    private void tap(int item) throws InterruptedException {
        // The parameter menu lives inside the editor fragment's view, so the lookup goes through
        // that view.
        HorizontalMenuView menu = editor().getView().findViewById(ViewIds.textLayerParamsView);
        menu.findViewById(item).performClick();
        settle(activity);
    }

    /** A tap on the canvas at the middle of the layer. */
    private void tapOn(TextLayer layer) throws InterruptedException {
        View view = layer.getView();
        // Centre of the layer view, taken from its position in its parent plus half its size.
        float x = view.getX() + view.getWidth() / 2f, y = view.getY() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 20 ms after the down at the same point, making a short tap with no
        // movement.
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle(activity);
    }

    private void type(TextLayer layer, String text) throws InterruptedException {
        EditText view = (EditText) layer.getView();
        // The tap starts editing and clears the hint, so appending "Hello" leaves the field
        // reading "Hello" rather than the hint followed by it.
        tapOn(layer);
        view.getText().append(text);
        settle(activity);
    }

    private Bitmap save() throws Exception {
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // Saving starts the next screen; the data of that intent is the saved image's file URI.
        return decode(awaitNextScreen(activity).getData());
    }

    private static Bitmap decode(Uri image) throws Exception {
        // Reads the URI's path directly, so this works only for file URIs.
        try (InputStream in = new FileInputStream(image.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Colour, Custom, a touch at the given share of the bar, Set: the colour picked. */
    private int setCustomColour(float at) throws InterruptedException {
        tap(ViewIds.text_layer_color);
        ColorPickerFragment picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        ((CompoundButton) picker.getView().findViewById(ViewIds.customColorPickerView)).setChecked(true);
        settle(activity);
        ColorSeekBar bar = picker.getChildFragmentManager().findFragmentByTag("custom").getView()
                .findViewById(ViewIds.customColorPickerView);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, at height 10 and at the given share of the bar's width; for
        // example, 0.3 on a 500 px bar touches x 150.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * at, 10, 0));
        picker.getView().findViewById(ViewIds.setColorView).performClick();
        settle(activity);
        // Returns the bar's colour after Set has been clicked, which is the colour the layer
        // received.
        return bar.getColor();
    }

    private List<ColorItem> colourGrid() throws InterruptedException {
        tap(ViewIds.text_layer_color);
        ColorPickerFragment picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        RecyclerView presets = picker.getView().findViewById(ViewIds.colorsView);
        // Opens the colour picker and leaves it open; callers that go on to pick a colour use that
        // open picker.
        return ((ColorAdapter) presets.getAdapter()).getItems();
    }

    private static int countNear(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // Counts a pixel as near when the summed per-channel RGB difference is under 30,
                // ignoring alpha. For example, (250, 250, 250) against white differs by 15 and is
                // counted.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 30) count++;
            }
        }
        return count;
    }

    @Test
    public void textAddsALayerWithItsHintThatTypingEditsInPlaceAndSaveDraws() throws Exception {
        TextLayer layer = addText();
        EditText view = (EditText) layer.getView();
        // The view holds the placeholder text itself rather than showing an Android hint.
        assertEquals("Tap to edit text", view.getText().toString());
        // A layer that only shows the placeholder is marked hidden.
        assertTrue(layer.isHidden());

        type(layer, "Hello");
        assertTrue(view.isFocused());
        assertEquals("Hello", view.getText().toString());
        assertEquals("Hello", layer.getText());
        // The layer's own view on the canvas holds the typed text, so editing happens in place and
        // not in a separate field.
        assertSame(view, canvas().getLayers().get(0).getView());

        // back ends the typing first, and only then closes the text editor
        long now = SystemClock.uptimeMillis();
        // The same down event is dispatched twice to show that the two presses are handled
        // differently.
        KeyEvent back = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        // The first Back is consumed by the canvas: it ends typing and drops focus.
        assertTrue(canvas().dispatchKeyEventPreIme(back));
        assertFalse(view.isFocused());
        // The second Back isn't consumed by the canvas, so it passes on and can close the text
        // editor.
        assertFalse(canvas().dispatchKeyEventPreIme(back));

        Bitmap saved = save();
        // More than 50 near-white pixels show that the typed text is drawn in the default white.
        assertTrue(countNear(saved, Color.WHITE) > 50);
    }

    @Test
    public void textEditorAlignsAddsAnotherAndCloses() throws Exception {
        TextLayer layer = addText();
        type(layer, "Left");
        HorizontalMenuView menu = editor().getView().findViewById(ViewIds.textLayerParamsView);
        // The parameter menu has 8 items.
        assertEquals(8, menu.getItemsCount());
        tap(ViewIds.text_align_left);
        // Left and right alignment keep vertical centring; centre alignment sets both axes.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, ((TextView) layer.getView()).getGravity());
        tap(ViewIds.text_align_right);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((TextView) layer.getView()).getGravity());
        tap(ViewIds.text_align_center);
        assertEquals(Gravity.CENTER, ((TextView) layer.getView()).getGravity());
        Screens.save(activity, "text-editor");

        tap(ViewIds.add_new_text_layer);
        assertEquals(2, canvas().getLayers().size());
        TextLayer second = (TextLayer) canvas().getSelectedLayer();
        assertNotEquals(layer, second);
        // The editor switches to the newly added layer, which also becomes the selection.
        assertSame(second, editor().getLayer());

        activity.onBackPressed();
        settle(activity);
        // Back closes the text editor but keeps both layers on the canvas.
        assertNull(editor());
        assertEquals(2, canvas().getLayers().size());
    }

    @Test
    public void fontSelectorListsEachFontInItsTypefaceAndAppliesTheChosen() throws Exception {
        TextLayer layer = addText();
        tap(ViewIds.text_layer_typeface);
        RecyclerView fonts = null;
        // Fonts load asynchronously, so this settles up to 100 times until the list exists and
        // shows at least two rows.
        for (int i = 0; i < 100 && (fonts == null || fonts.getChildCount() < 2); i++) {
            fonts = editor().getView().findViewById(ViewIds.fontsView);
            settle(activity);
        }
        TextView cucho = (TextView) fonts.getChildAt(0);
        TextView mono = (TextView) fonts.getChildAt(1);
        assertEquals("Cucho", cucho.getText().toString());
        assertEquals("Mono", mono.getText().toString());
        // The first font starts selected, and each row is drawn in its own typeface; the layer
        // uses the same instance as the selected row.
        assertTrue(cucho.isSelected());
        assertSame(cucho.getTypeface(), ((TextView) layer.getView()).getTypeface());
        assertNotEquals(cucho.getTypeface(), mono.getTypeface());
        Screens.save(activity, "text-fonts");

        cucho.performClick();
        settle(activity);
        // Clicking the font that is already in use posts no FontUsedEvent.
        assertNull(events.last(FontUsedEvent.class));
        mono.performClick();
        settle(activity);
        // The layer stores the font's lowercase name, while the list shows a capitalised label.
        assertEquals("mono", layer.getFont().getName());
        assertSame(mono.getTypeface(), ((TextView) layer.getView()).getTypeface());
        assertEquals("mono", events.last(FontUsedEvent.class).getData().get("Font name"));
        assertEquals("Font Used", events.last(FontUsedEvent.class).getName());

        // the next text layer starts with the font used last
        assertEquals("mono", addText().getFont().getName());
    }

    @Test
    public void colourPickerSetsACustomColourThatJoinsThePresetsAndIsReported() throws Exception {
        TextLayer layer = addText();
        type(layer, "Colour");
        tap(ViewIds.text_layer_color);
        ColorPickerFragment picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        RecyclerView presets = picker.getView().findViewById(ViewIds.colorsView);
        // The grid starts with 8 preset colours.
        assertEquals(8, presets.getAdapter().getItemCount());

        ((CompoundButton) picker.getView().findViewById(ViewIds.customColorPickerView)).setChecked(true);
        settle(activity);
        ColorSeekBar bar = picker.getChildFragmentManager().findFragmentByTag("custom").getView()
                .findViewById(ViewIds.customColorPickerView);
        long now = SystemClock.uptimeMillis();
        // The touch alone already recolours the layer, before Set is clicked.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.3f, 10, 0));
        int custom = bar.getColor();
        assertEquals(custom, layer.getColor());

        picker.getView().findViewById(ViewIds.setColorView).performClick();
        settle(activity);
        // Set returns to the parameter menu and keeps the colour.
        assertTrue(editor().getFirstLevelFragment() instanceof TextLayerParamsFragment);
        assertEquals(custom, layer.getColor());

        tap(ViewIds.text_layer_color);
        picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        presets = picker.getView().findViewById(ViewIds.colorsView);
        // The grid now has 9 entries: the custom colour has joined the presets.
        assertEquals(9, presets.getAdapter().getItemCount());
        Screens.save(activity, "text-colors");
        picker.getView().findViewById(ViewIds.setColorView).performClick();
        settle(activity);

        save();
        // The colour event is read only after saving, and marks the colour as Custom.
        assertEquals("Custom", events.last(ColorUsedItem.class).getData().get("ColorType"));
        assertEquals("Color Used", events.last(ColorUsedItem.class).getName());
    }

    @Test
    public void opacityAndShadowUseTheValueSliderAndSaveDrawsTheOpacityOnce() throws Exception {
        TextLayer layer = addText();
        type(layer, "Hello");
        tap(ViewIds.text_layer_alpha);
        ValuePickerFragment opacity = (ValuePickerFragment) editor().getFirstLevelFragment();
        SeekBar slider = opacity.getView().findViewById(ViewIds.valuePickerView);
        // Progress runs from 0 to 255 and maps to alpha progress/255, so 102 gives 102/255 = 0.4.
        assertEquals(255, slider.getMax());
        assertEquals(255, slider.getProgress());
        slider.setProgress(102);
        assertEquals(0.4f, layer.getAlpha(), 0.001f);
        opacity.getView().findViewById(ViewIds.submitView).performClick();
        settle(activity);
        assertTrue(editor().getFirstLevelFragment() instanceof TextLayerParamsFragment);
        assertEquals(0.4f, layer.getAlpha(), 0.001f);

        tap(ViewIds.text_layer_shadow);
        ValuePickerFragment shadow = (ValuePickerFragment) editor().getFirstLevelFragment();
        slider = shadow.getView().findViewById(ViewIds.valuePickerView);
        // The shadow slider runs to 2000 and maps progress/100 to a radius, so 300 gives 3.
        assertEquals(2000, slider.getMax());
        slider.setProgress(300);
        assertEquals(3f, ((TextView) layer.getView()).getShadowRadius(), 0.001f);
        shadow.getView().findViewById(ViewIds.submitView).performClick();
        settle(activity);
        // Submit stores the same radius as the layer's shadow size.
        assertEquals(3f, layer.getShadowSize(), 0.001f);

        // the most covered text pixel shows white over the photo at the layer's opacity
        Bitmap saved = save(), photo = decode(ownImage());
        float most = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y), o = photo.getPixel(x, y);
                // Room is how far the photo pixel is from white, summed over channels. The ratio
                // is the share of that room the saved pixel fills. For example, a photo sum of 300
                // gives room 465, and a saved sum of 486 gives (486 + 465 − 765) / 465 = 0.4.
                int room = 3 * 255 - Color.red(o) - Color.green(o) - Color.blue(o);
                most = Math.max(most, (Color.red(p) + Color.green(p) + Color.blue(p) + room - 3 * 255) / (float) room);
            }
        }
        // The largest share found is about 0.4; white drawn twice at 0.4 would fill 1 − 0.6² =
        // 0.64 and fail.
        assertEquals(0.4f, most, 0.03f);
    }

    @Test
    public void recentColoursAreTheFiveLastCustomOnesAheadOfThePresets() throws Exception {
        addText();
        List<Integer> set = new ArrayList<>();
        // Six custom colours are set, each put at the front of the list, so `set` runs from newest
        // to oldest.
        for (float at : new float[]{0.1f, 0.2f, 0.3f, 0.45f, 0.6f, 0.7f}) set.add(0, setCustomColour(at));
        // a preset is set but does not join the recent colours
        assertEquals(13, colourGrid().size());
        ColorPickerFragment picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        RecyclerView presets = picker.getView().findViewById(ViewIds.colorsView);
        // Position 5 is the first preset after the five recent colours; below it reads as white.
        presets.findViewHolderForAdapterPosition(5).itemView.performClick();
        picker.getView().findViewById(ViewIds.setColorView).performClick();
        settle(activity);
        assertEquals(Color.WHITE, canvas().getSelectedLayer().getColor());

        List<ColorItem> grid = colourGrid();
        assertEquals(13, grid.size());
        for (int i = 0; i < 5; i++) {
            // The recent colours come newest first; the oldest of the six has been dropped.
            assertEquals((int) set.get(i), grid.get(i).getColor());
            assertTrue(grid.get(i).isCustom());
        }
        assertEquals(Color.WHITE, grid.get(5).getColor());
        assertFalse(grid.get(5).isCustom());
    }

    @Test
    public void pickersLeftWithoutSetOrSubmitRevertTheLayer() throws Exception {
        TextLayer layer = addText();
        tap(ViewIds.text_layer_alpha);
        ValuePickerFragment opacity = (ValuePickerFragment) editor().getFirstLevelFragment();
        ((SeekBar) opacity.getView().findViewById(ViewIds.valuePickerView)).setProgress(51);
        // Closing without Submit puts the layer's alpha back to 1.
        opacity.getView().findViewById(ViewIds.closeView).performClick();
        settle(activity);
        assertEquals(1f, layer.getAlpha(), 0f);

        tap(ViewIds.text_layer_shadow);
        ValuePickerFragment shadow = (ValuePickerFragment) editor().getFirstLevelFragment();
        ((SeekBar) shadow.getView().findViewById(ViewIds.valuePickerView)).setProgress(300);
        shadow.getView().findViewById(ViewIds.closeView).performClick();
        settle(activity);
        // Closing the shadow picker without Submit resets both the stored shadow size and the
        // view's radius to 0.
        assertEquals(0f, layer.getShadowSize(), 0f);
        assertEquals(0f, ((TextView) layer.getView()).getShadowRadius(), 0f);

        // Back with the colour picker open closes the text editor and drops the colour
        tap(ViewIds.text_layer_color);
        ColorPickerFragment picker = (ColorPickerFragment) editor().getFirstLevelFragment();
        RecyclerView presets = picker.getView().findViewById(ViewIds.colorsView);
        // Picking a preset recolours the layer at once, before Set.
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0xFFF44336, layer.getColor());
        activity.onBackPressed();
        settle(activity);
        assertNull(editor());
        // Back while the picker is open drops the unset colour and restores white.
        assertEquals(Color.WHITE, layer.getColor());
    }

    @Test
    public void aTextEmptiedAgainShowsTheHintAndIsLeftOutOfTheSavedImage() throws Exception {
        TextLayer layer = addText();
        type(layer, "Hi");
        EditText view = (EditText) layer.getView();
        view.getText().clear();
        // Clearing the text and then deselecting the layer restores the placeholder.
        canvas().clearSelection();
        settle(activity);
        // The layer's text is empty even though its view shows the placeholder again.
        assertEquals("", layer.getText());
        assertEquals("Tap to edit text", view.getText().toString());

        Bitmap saved = save();
        // No near-white pixel in the saved image, so the placeholder isn't drawn; this also relies
        // on the photo itself having none.
        assertEquals(0, countNear(saved, Color.WHITE));
    }
}
