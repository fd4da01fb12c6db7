/*
 * Tests ImageEditorActivity and provides public static helpers that ArtworkTest and CropperTest
 * also use. ownImage writes a known picture, and open builds the editor from the factory intent
 * and waits until the canvas has its image. settle runs a short slice of main-looper and
 * background work. nextScreen and awaitNextScreen return the screen started next, skipping a MoPub
 * interstitial. premium reaches the app's PremiumManager. The private touch helper builds one- and
 * two-finger MotionEvents for gesture tests. The tests cover loading, layer gestures and removal,
 * full-size save, a failed save, the temporary copy, exit confirmation, help, the remembered font
 * and the banner.
 */
package com.brivirel.elrilin.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.analytics.events.ExportImageEvent;
import app.analytics.events.PhotoEditorUsedEvent;
import app.application.ViewIds;
import app.color.picker.ColorUsedItem;
import app.common.util.AppUtils;
import app.di.DaggerAppComponent;
import app.editor.ui.ExitConfirmationDialogFragment;
import app.layers.Layer;
import app.layers.TextLayer;
import app.prefs2.PremiumManager;
import app.testing.PostedEvents;
import app.testing.Screens;
import com.brivirel.ads.advertiser.interhelper2.InterHelper;
import com.mopub.mobileads.MoPubActivity;
import com.brivirel.elrilin.ElriLinApp;
import com.brivirel.elrilin.ui.help.HelpMoreActivity;
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity;
import com.brivirel.elrilin.ui.share.ShareImageActivity;
import com.brivirel.imator.Font;
import com.brivirel.imator.ImatorView;
import com.brivirel.write.on.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The editor screen: the photo on its canvas, layer gestures, save, exit, help, last font, banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /** Writes a 400x300 picture of our own (yellow with a blue circle) to the cache folder. */
    public static Uri ownImage() throws Exception {
        // The same file name is written on each call, so two calls in one test reuse and overwrite
        // one file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The corners stay yellow (255, 213, 79) around the blue circle of radius 100 centred at
        // (200, 150); pixel (5, 5) is used later to check brightness.
        canvas.drawColor(Color.rgb(255, 213, 79));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawCircle(200, 150, 100, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved pixels are exactly the drawn colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor as the cropper's navigator does and waits until the image is on the canvas. */
    public static ImageEditorActivity open(Uri image) throws InterruptedException {
        return open(image, true);
    }

    /** imageChanged: the cropper made a new image (false: the picked photo as it is). */
    public static ImageEditorActivity open(Uri image, boolean imageChanged) throws InterruptedException {
        // imageChanged is passed through the factory intent as the editor's flag for whether the
        // photo was altered before editing.
        return shown(Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), image, imageChanged))
                .setup().get());
    }

    /** Waits until the image is on the canvas. */
    private static ImageEditorActivity shown(ImageEditorActivity activity) throws InterruptedException {
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        // Up to 300 settle rounds. buildSnapshotFilter stays null until the image is on the
        // canvas, and the activity is returned even if it never arrives.
        for (int i = 0; i < 300 && canvas.buildSnapshotFilter() == null; i++) {
            settle(activity);
        }
        return activity;
    }

    /** Runs the main looper a frame ahead and lets Glide's threads work. */
    public static void settle(ImageEditorActivity activity) throws InterruptedException {
        // idleFor runs delayed tasks due within 20 ms, the sleep lets background threads post
        // their results, and the last idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, past the interstitial a user without premium sees first. */
    public static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only one MoPubActivity is skipped. If nothing was started, or nothing follows the
        // interstitial, the result is null.
        return next != null && next.getComponent().getClassName().equals(MoPubActivity.class.getName())
                ? shadowOf(activity).getNextStartedActivity() : next;
    }

    /** Settles the activity until it starts its next screen (past the interstitial), and returns it. */
    public static Intent awaitNextScreen(ImageEditorActivity activity) throws InterruptedException {
        Intent next = null;
        // Up to 500 settle rounds, returning null if no screen was started.
        for (int i = 0; i < 500 && next == null; i++) {
            settle(activity);
            next = nextScreen(activity);
        }
        return next;
    }

    public static PremiumManager premium() {
        // Reads the PremiumManager from the Dagger component's applicationProvider field so that
        // tests can switch premium on and off.
        return ((DaggerAppComponent) ((ElriLinApp) RuntimeEnvironment.getApplication()).getComponent())
                .applicationProvider.get();
    }

    /** One touch event on the canvas; xy holds x, y of each finger; pointer 1 goes down or up with POINTER_DOWN/UP. */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids run from 0 to count-1; with four floats, for example, there are two fingers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP concern the
            // second finger; ACTION_POINTER_DOWN (5) becomes 5 | 0x100 = 0x105.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; metaState, buttonState, deviceId, edgeFlags, source and
        // flags are 0, and both precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Advances the main looper clock by a second, running any delayed work the tap posted
        // before the next gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ExitConfirmationDialogFragment exitDialog(ImageEditorActivity activity) {
        // Idles first so that a pending dialog transaction has committed before the tag lookup;
        // null means no exit dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (ExitConfirmationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exitConfirmation");
    }

    @Test
    public void opensWithTheImageOnTheCanvasAndIgnoresSaveUntilThen() throws Exception {
        // resumed but not yet laid out: the picture is still loading
        ActivityController<ImageEditorActivity> editor = Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), ownImage(), true)).create().start().resume();
        ImageEditorActivity activity = editor.get();
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        // A null snapshot filter means the picture is still loading.
        assertNull(canvas.buildSnapshotFilter());
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // A save before loading is ignored: no progress fragment appears.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
        // visible() attaches the window so layout happens, then shown waits for the image.
        shown(editor.visible().get());
        assertNotNull(canvas.buildSnapshotFilter());
        assertNotNull(activity.findViewById(ViewIds.text_layers));
        Screens.save(activity, "editor");
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        assertEquals(ShareImageActivity.class.getName(), awaitNextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void layersAreSelectedDraggedScaledRotatedAndRemoved() throws Exception {
        ImageEditorActivity activity = open(ownImage());
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        shadowOf(activity).clickMenuItem(ViewIds.text_layers);
        settle(activity);
        // Adding a text layer selects it.
        Layer layer = canvas.getSelectedLayer();
        assertTrue(layer instanceof TextLayer);

        tap(canvas, 2, 2);
        assertNull(canvas.getSelectedLayer());
        Rect box = new Rect();
        layer.getView().getHitRect(box);
        // A tap inside the layer's hit rectangle selects it again.
        tap(canvas, box.centerX(), box.centerY());
        assertSame(layer, canvas.getSelectedLayer());

        float x = box.centerX(), y = box.centerY();
        // A one-finger drag of (30, 20) moves the view by exactly that translation.
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(canvas, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30f, layer.getView().getTranslationX(), 0.01f);
        assertEquals(20f, layer.getView().getTranslationY(), 0.01f);

        x += 30;
        y += 20;
        // The fingers start 20 apart (x-10 and x+10) and the second moves to x+30, making them 40
        // apart: 40/20 gives scale 2.
        touch(canvas, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN, x - 10, y, x + 10, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x - 10, y, x + 30, y);
        touch(canvas, MotionEvent.ACTION_POINTER_UP, x - 10, y, x + 30, y);
        touch(canvas, MotionEvent.ACTION_UP, x - 10, y);
        assertEquals(2f, layer.getView().getScaleX(), 0.01f);

        // a tap on the selected text layer focuses it for typing; then two fingers turn it
        tap(canvas, x, y);
        assertTrue(layer.getView().hasFocus());
        touch(canvas, MotionEvent.ACTION_DOWN, 2, 2);
        // The second finger's offset turns from (40, 0) to (0, 40): a 90-degree turn at the same
        // distance, so the scale stays 2.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN, 2, 2, 42, 2);
        touch(canvas, MotionEvent.ACTION_MOVE, 2, 2, 2, 42);
        touch(canvas, MotionEvent.ACTION_POINTER_UP, 2, 2, 2, 42);
        touch(canvas, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(90f, layer.getView().getRotation(), 0.01f);
        assertEquals(2f, layer.getView().getScaleX(), 0.01f);

        // Only one layer exists, so the first remove control found belongs to it.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View child = canvas.getChildAt(i);
            if (((ImatorView.LayoutParams) child.getLayoutParams()).getLayerKind() == ImatorView.LayerKind.REMOVE_LAYER) {
                child.performClick();
                break;
            }
        }
        assertTrue(canvas.getLayers().isEmpty());
        // Removing the layer also detaches its view from the canvas.
        assertNull(layer.getView().getParent());
    }

    @Test
    public void saveRendersTheFullSizePhotoWithItsColourMatrixAndLayersAndOpensTheShareScreen() throws Exception {
        List<String> ads = new ArrayList<>();
        // The singleton is replaced by a subclass that records each ad event name and then calls
        // the normal showFullscreenAd.
        InterHelper.sInstance = new InterHelper() {
            @Override
            public synchronized void showFullscreenAd(String event) {
                ads.add(event);
                super.showFullscreenAd(event);
            }
        };
        // Created before the editor opens, so it sees the events posted during save.
        PostedEvents events = new PostedEvents();
        ImageEditorActivity activity = open(ownImage());
        shadowOf(activity).clickMenuItem(ViewIds.text_layers);
        settle(activity);
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        ((EditText) canvas.getSelectedLayer().getView()).setText("SAVED");
        // Brightness +40 is applied to the photo's colours and checked in the saved pixels.
        canvas.setBrightness(40f);
        settle(activity);

        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        Intent share = awaitNextScreen(activity);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(share.getData().getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        try (FileOutputStream out = new FileOutputStream("target/screens/editor-saved.png")) {
            saved.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved image has the photo's own 400x300 size, not the canvas size.
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Counts near-white pixels, with all channels above 230. Neither photo colour qualifies
        // even after +40: yellow becomes (255, 253, 119) and blue (61, 141, 232). So white pixels
        // come from the text.
        int white = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                int pixel = saved.getPixel(x, y);
                if (Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230) white++;
            }
        }
        assertTrue("the white text is drawn on the photo", white > 20);
        // Each channel gains 40, capped at 255: (255, 213, 79) becomes (255, 253, 119).
        assertEquals("brightness +40", Color.rgb(255, 253, 119), saved.getPixel(5, 5));
        assertNotNull(events.last(ExportImageEvent.class));
        assertNotNull(events.last(ColorUsedItem.class));
        assertNotNull(events.last(PhotoEditorUsedEvent.class));
        // Saving asks for a fullscreen ad with the event name Ad_OnSave.
        assertTrue(ads.contains("Ad_OnSave"));
        // The progress fragment is gone once the share screen starts.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));

        // the share screen's OK closes the editor
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertNull(exitDialog(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveShowsTheErrorAndStays() throws Exception {
        Uri image = ownImage();
        ImageEditorActivity activity = open(image);
        // Deleting the source file before saving makes the export fail.
        assertTrue(new File(image.getPath()).delete());
        shadowOf(activity).clickMenuItem(ViewIds.menu_save);
        // Waits up to 500 settle rounds for the error toast.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle(activity);
        }
        assertEquals(activity.getString(R.string.error_export_image), ShadowToast.getTextOfLatestToast());
        // No next screen was started, the progress fragment is gone and the editor stays open.
        assertNull(nextScreen(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCroppersTemporaryCopyOutlivesRecreationAndIsDeletedWhenTheEditorCloses() throws Exception {
        // The picture is moved into AppUtils' temp directory as crop.png, where the cropper's
        // copies live.
        File copy = new File(AppUtils.INSTANCE.tempDir(RuntimeEnvironment.getApplication()), "crop.png");
        assertTrue(new File(ownImage().getPath()).renameTo(copy));
        ActivityController<ImageEditorActivity> editor = Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(copy), true)).setup();
        // Recreation alone must keep the copy, since the new activity still needs it.
        editor.recreate();
        assertTrue(copy.exists());
        // Only a real finish followed by destroy deletes the copy.
        editor.get().finish();
        editor.destroy();
        assertFalse(copy.exists());
    }

    @Test
    public void leavingUnsavedWorkAsksFirstAndUpReturnsToThePicker() throws Exception {
        ImageEditorActivity activity = open(ownImage());
        // Back with unsaved work opens the exit dialog; its negative button keeps the editor open.
        activity.onBackPressed();
        ExitConfirmationDialogFragment dialog = exitDialog(activity);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Up (android.R.id.home) asks the same question; the positive button starts the picker and
        // finishes the editor.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        dialog = exitDialog(activity);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = nextScreen(activity);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnchangedPhotoLeavesAtOnceUnlessItHasLayers() throws Exception {
        // With imageChanged false and no layers there is nothing to lose, so back finishes at once
        // without a dialog.
        ImageEditorActivity plain = open(ownImage(), false);
        plain.onBackPressed();
        assertNull(exitDialog(plain));
        assertTrue(plain.isFinishing());

        ImageEditorActivity layered = open(ownImage(), false);
        shadowOf(layered).clickMenuItem(ViewIds.text_layers);
        ImatorView canvas = layered.findViewById(ViewIds.imatorView);
        ((EditText) canvas.getSelectedLayer().getView()).setText("Hi");
        // A text layer with content counts as unsaved work even on the unchanged photo, so back
        // now asks first.
        canvas.clearSelection();
        layered.onBackPressed();
        assertNotNull(exitDialog(layered));
        assertFalse(layered.isFinishing());
    }

    @Test
    public void helpOpensTheHelpScreen() throws Exception {
        ImageEditorActivity activity = open(ownImage());
        shadowOf(activity).clickMenuItem(ViewIds.menu_help);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastUsedFontIsRememberedForTheNextTextLayer() throws Exception {
        ImageEditorActivity first = open(ownImage());
        shadowOf(first).clickMenuItem(ViewIds.text_layers);
        ImatorView canvas = first.findViewById(ViewIds.imatorView);
        // Calls the activity's font callback directly instead of going through a font picker; the
        // size given is 50.
        first.onFontChosen((TextLayer) canvas.getSelectedLayer(), new Font(R.font.mono, "mono", "Mono", 50f));

        // A second editor activity gets the mono font at size 50 for its new text layer, so the
        // choice outlives the first activity.
        ImageEditorActivity next = open(ownImage());
        shadowOf(next).clickMenuItem(ViewIds.text_layers);
        Font font = ((TextLayer) ((ImatorView) next.findViewById(ViewIds.imatorView)).getSelectedLayer()).getFont();
        assertEquals(R.font.mono, font.getResId());
        assertEquals(50f, font.getSize(), 0f);
    }

    @Test
    public void aBannerShowsForUsersWithoutPremiumOnly() throws Exception {
        // Set before the editor opens, so the banner is shown from the start.
        premium().setPremium(false);
        ImageEditorActivity activity = open(ownImage());
        View banner = activity.findViewById(ViewIds.adBannerContainerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Screens.save(activity, "editor-banner");

        premium().setPremium(true);
        // Runs the posted premium change, after which the banner is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
