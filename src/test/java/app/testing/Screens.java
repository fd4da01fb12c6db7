/*
 * Draws an activity's whole decor view into an ARGB bitmap and writes it as lossless PNG. The path
 * is relative to the process working directory, and an existing file of the same name is replaced.
 */
package app.testing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes what an activity shows to target/screens/NAME.png. */
public final class Screens {
    private Screens() {
    }

    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
