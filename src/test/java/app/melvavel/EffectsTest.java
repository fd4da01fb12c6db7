package app.melvavel;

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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.application.ViewIds;
import app.filters.gpu.FilterEntry;
import app.prefs2.PremiumManager;
import help.preferences.HelpPreferences;
import app.levelpicker.config.flavor.FlavorConfig;
import app.testing.Screens;
import com.brivirel.elrilin.ui.editor.ImageEditorActivity;
import com.brivirel.imator.ImatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    private final List<FlavorConfig> events = new ArrayList<>();

    @Subscribe
    public void onEvent(FlavorConfig event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    private static ImageEditorActivity open() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "effects.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(255, 213, 79));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawCircle(200, 150, 100, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(file), false);
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        ImageView image = (ImageView) ((ImatorView) activity.findViewById(ViewIds.imatorView)).getChildAt(0);
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            idle();
        }
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static int canvasPixel(ImageEditorActivity activity) {
        ImatorView view = activity.findViewById(ViewIds.imatorView);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void panelOpensFromTheMenu() throws Exception {
        ImageEditorActivity activity = open();
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        idle();
        assertNotNull(activity.findViewById(ViewIds.effect_brightness));
        assertNotNull(activity.findViewById(ViewIds.effect_contrast));
        assertNotNull(activity.findViewById(ViewIds.effect_saturation));
        assertNotNull(activity.findViewById(ViewIds.effect_filters));
        Screens.save(activity, "effects");
    }

    @Test
    public void sliderChangesCanvasAtOnceApplyKeepsCancelRestores() throws Exception {
        ImageEditorActivity activity = open();
        ImatorView imator = activity.findViewById(ViewIds.imatorView);
        int before = canvasPixel(activity);
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        idle();
        activity.findViewById(ViewIds.effect_brightness).performClick();
        idle();
        SeekBar bar = activity.findViewById(ViewIds.valuePickerView);
        assertEquals(100, bar.getProgress());
        bar.setProgress(150);
        assertEquals(50f, imator.getBrightness(), 0.01f);
        assertNotEquals(before, canvasPixel(activity));
        activity.findViewById(ViewIds.submitView).performClick();
        idle();
        assertNull(activity.findViewById(ViewIds.valuePickerView));
        assertEquals(50f, imator.getBrightness(), 0.01f);

        activity.findViewById(ViewIds.effect_contrast).performClick();
        idle();
        ((SeekBar) activity.findViewById(ViewIds.valuePickerView)).setProgress(30);
        assertEquals(-70f, imator.getContrast(), 0.01f);
        activity.findViewById(ViewIds.closeView).performClick();
        idle();
        assertNull(activity.findViewById(ViewIds.valuePickerView));
        assertEquals(0f, imator.getContrast(), 0.01f);
        assertEquals(50f, imator.getBrightness(), 0.01f);
    }

    private static ImageView image(ImageEditorActivity activity) {
        return (ImageView) ((ImatorView) activity.findViewById(ViewIds.imatorView)).getChildAt(0);
    }

    private static RecyclerView openFilters(ImageEditorActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        idle();
        activity.findViewById(ViewIds.effect_filters).performClick();
        for (int i = 0; i < 50; i++) idle();
        return activity.findViewById(ViewIds.imageFiltersView);
    }

    @Test
    public void premiumFilterAppliesToCanvasAndSavedImageAndIsRestored() throws Exception {
        // setPremium also writes the help library's copy of the flag, whose context the help screen sets
        HelpPreferences.getInstance().context = RuntimeEnvironment.getApplication();
        new PremiumManager(RuntimeEnvironment.getApplication()).setPremium(true);
        ImageEditorActivity activity = open();
        int before = canvasPixel(activity);
        RecyclerView list = openFilters(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        TextView last = (TextView) list.getChildAt(list.getChildCount() - 1);
        for (int i = 0; i < 300 && !(last.getCompoundDrawables()[1] instanceof BitmapDrawable); i++) idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((TextView) list.getChildAt(i)).getCompoundDrawables()[1] instanceof BitmapDrawable);
        }
        Screens.save(activity, "effects-filters");
        android.graphics.drawable.Drawable shown = image(activity).getDrawable();
        list.scrollToPosition(7);
        idle();
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        for (int i = 0; i < 300 && image(activity).getDrawable() == shown; i++) idle();
        idle();
        assertEquals("Grayscale", ((FilterEntry) ((ImatorView) activity.findViewById(ViewIds.imatorView)).getCustomImageFilter()).getName());
        int after = canvasPixel(activity);
        assertNotEquals(before, after);
        FlavorConfig used = events.get(events.size() - 1);
        assertEquals("Filter Used", used.getName());
        assertEquals("Grayscale", used.getData().get("Filter"));
        Screens.save(activity, "effects-filtered");

        activity.onBackPressed();
        idle();
        list = openFilters(activity);
        list.scrollToPosition(7);
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(7).itemView.isSelected());

        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        Intent share = null;
        for (int i = 0; i < 500 && share == null; i++) {
            idle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(share.getData().getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(Color.red(after), Color.red(saved.getPixel(5, 5)), 3);
        assertEquals(Color.blue(after), Color.blue(saved.getPixel(5, 5)), 3);
    }

    @Test
    public void nonPremiumSeesOnlyNone() throws Exception {
        ImageEditorActivity activity = open();
        shadowOf(activity).clickMenuItem(ViewIds.image_effects);
        idle();
        activity.findViewById(ViewIds.effect_filters).performClick();
        idle();
        RecyclerView list = activity.findViewById(ViewIds.imageFiltersView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
