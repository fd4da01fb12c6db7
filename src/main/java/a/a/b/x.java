package a.a.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The project's own static helpers that the files call as {@code a.a.b.x}. */
public final class x {
    private x() {
    }

    /** A flag as it is logged in event properties. */
    public static String b(boolean value) {
        return value ? "Yes" : "No";
    }

    /** Puts the drawable in the text view's top compound slot, keeping the other three. */
    public static void a(android.widget.TextView view, android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], drawable, d[2], d[3]);
    }

    /** The settings screen of the activity's app, or null where nothing can show it. */
    public static Intent a(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }
}
