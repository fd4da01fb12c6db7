package a.a.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The project's own static helpers that the files call as {@code a.a.b.x}. */
public final class x {
    private x() {
    }

    /** The settings screen of the activity's app, or null where nothing can show it. */
    public static Intent a(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }
}
