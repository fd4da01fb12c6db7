package com.brivirel.elrilin.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import app.application.ViewIds;
import app.testing.Screens;
import com.brivirel.imator.ImatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** Writes a 400x300 picture of our own (yellow with a blue circle) to the cache folder. */
    public static Uri ownImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "own.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(255, 213, 79));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawCircle(200, 150, 100, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor as the cropper's navigator does and waits until the image is on the canvas. */
    public static ImageEditorActivity open(Uri image) throws InterruptedException {
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class,
                ImageEditorActivity.factory.createIntent(RuntimeEnvironment.getApplication(), image, true))
                .setup().get();
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        for (int i = 0; i < 300 && canvas.buildSnapshotFilter() == null; i++) {
            settle(activity);
        }
        return activity;
    }

    /** Runs the main looper a frame ahead and lets Glide's threads work. */
    public static void settle(ImageEditorActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheImageOnTheCanvas() throws Exception {
        ImageEditorActivity activity = open(ownImage());
        ImatorView canvas = activity.findViewById(ViewIds.imatorView);
        assertNotNull(canvas.buildSnapshotFilter());
        Screens.save(activity, "editor");
    }
}
