package a.a.b;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import ad.element.GraphicElement;
import ads.session.AdsSdk;
import app.spot.model.SpotMetadata;

import java.util.List;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import app.common.util.AppUtils;
import app.settings2.ContentException;
import app.settings2.DataException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** The project's own static helpers that the files call as {@code a.a.b.AppHelpers}. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** The display size in pixels, its longer side vertical in portrait and horizontal in landscape. */
    public static Point displaySize(int orientation) {
        DisplayMetrics metrics = AdsSdk.context.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? new Point(longer, shorter) : new Point(shorter, longer);
    }

    /**
     * The creative of a graphic message for an orientation (primary items in portrait, secondary
     * in landscape): the narrowest one at least as wide as the given side, else the widest.
     */
    public static SpotMetadata pickCreative(GraphicElement element, int orientation, int side) {
        List<SpotMetadata> items = orientation == Configuration.ORIENTATION_LANDSCAPE ? element.secondaryItems : element.primaryItems;
        if (items == null) {
            return null;
        }
        SpotMetadata fitting = null;
        SpotMetadata widest = null;
        for (SpotMetadata item : items) {
            if (item == null || item.name == null || item.name.isEmpty()) {
                continue;
            }
            if (item.width >= side && (fitting == null || item.width < fitting.width)) {
                fitting = item;
            }
            if (widest == null || item.width > widest.width) {
                widest = item;
            }
        }
        return fitting != null ? fitting : widest;
    }

    /** The creative's size scaled to fit the display, keeping its aspect ratio. */
    public static Point fitToDisplay(SpotMetadata creative, Point display) {
        if (creative.width <= 0 || creative.height <= 0) {
            return new Point(display.x, display.y);
        }
        float scale = Math.min(display.x / (float) creative.width, display.y / (float) creative.height);
        return new Point(Math.round(creative.width * scale), Math.round(creative.height * scale));
    }

    /** Tracked permission names and the manifest permissions that each stands for. */
    private static final String[][] TRACKED_PERMISSIONS = {
            {"Location", android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
            {"Camera", android.Manifest.permission.CAMERA},
            {"Storage", android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {"Contacts", android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS},
            {"Microphone", android.Manifest.permission.RECORD_AUDIO},
            {"Calendar", android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR},
    };

    /** The tracked name of a manifest permission, or "Unknown". */
    public static String trackedPermissionName(String manifestPermission) {
        for (String[] group : TRACKED_PERMISSIONS) {
            for (int k = 1; k < group.length; k++) {
                if (group[k].equals(manifestPermission)) {
                    return group[0];
                }
            }
        }
        return "Unknown";
    }

    /** The permission tracked under a name: notifications, or the runtime permissions of its group. */
    public static app.permission.Permission trackedPermission(String name) {
        if ("Notifications".equals(name)) {
            return new app.permission.NotificationPermission();
        }
        for (String[] group : TRACKED_PERMISSIONS) {
            if (group[0].equals(name)) {
                return new app.permission.RuntimePermission(name, java.util.Arrays.copyOfRange(group, 1, group.length));
            }
        }
        return new app.permission.RuntimePermission(name, new String[0]);
    }

    /** A flag as it is logged in event properties. */
    public static String yesNo(boolean value) {
        return value ? "Yes" : "No";
    }

    /** Puts the drawable in the text view's top compound slot, keeping the other three. */
    public static void setTopDrawable(android.widget.TextView view, android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], drawable, d[2], d[3]);
    }

    /** The settings screen of the activity's app, or null where nothing can show it. */
    public static Intent shownAppSettingsIntent(Activity activity) {
        Intent intent = appSettingsIntent(activity, activity.getPackageName());
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }

    /** The message server's keys for a free or premium user: the secret key, then the api key. */
    public static kotlin.Pair<String, String> messageServerKeys(boolean premium) {
        android.content.res.Resources res = AdsSdk.context.getResources();
        return premium
                ? new kotlin.Pair<>(res.getString(com.brivirel.write.on.photo.R.string.am3_secret_key_premium), res.getString(com.brivirel.write.on.photo.R.string.am3_api_key_premium))
                : new kotlin.Pair<>(res.getString(com.brivirel.write.on.photo.R.string.am3_secret_key), res.getString(com.brivirel.write.on.photo.R.string.am3_api_key));
    }

    /** The preset colours of the colour picker. */
    public static int[] presetColors(Context context) {
        return context.getResources().getIntArray(com.brivirel.write.on.photo.R.array.preset_colors);
    }

    /** The settings screen of the app of the package. */
    public static Intent appSettingsIntent(Context context, String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    /** The height to width ratio of an aspect written "w:h". */
    public static float aspectRatio(String aspect) {
        String[] sides = aspect.split(":");
        return Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
    }

    /** Whether the app holds the permission. */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A new file for a photo in the app's pictures folder; size is the bytes it needs, -1 unknown. */
    public static File newPhotoFile(Context context, long size) throws DataException {
        return newFile(new File(context.getFilesDir(), "Pictures"), size);
    }

    /** A new temporary image file; size is the bytes it needs, -1 unknown. */
    public static File newTempImageFile(Context context, long size) throws DataException {
        try {
            return newFile(AppUtils.INSTANCE.tempDir(context), size);
        } catch (ContentException e) {
            throw new DataException(e.getMessage(), e);
        }
    }

    private static File newFile(File dir, long size) throws DataException {
        if (!dir.isDirectory() && !dir.mkdirs() || size > dir.getUsableSpace()) {
            throw new DataException("No space in " + dir);
        }
        try {
            return File.createTempFile("image_", ".jpg", dir);
        } catch (IOException e) {
            throw new DataException(e.getMessage(), e);
        }
    }

    /** The buffer size for copying images. */
    public static int copyBufferSize(Context context) {
        return 16 * 1024;
    }

    /** Opens the content of the uri. */
    public static InputStream openInput(Context context, Uri uri) throws FileNotFoundException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return input;
    }

    /** The user's premium flag. */
    public static boolean g(android.content.Context context) {
        return new app.prefs2.PremiumManager(context).isPremium();
    }

    /** The date format of saved image names. */
    public static java.text.SimpleDateFormat savedImageDateFormat() {
        return new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US);
    }

    /** Checks that the folder has room for size bytes; DataException when it has not. */
    public static void checkSpace(Context context, long size, File dir) throws DataException {
        if (size > dir.getUsableSpace()) {
            throw new DataException("No space in " + dir);
        }
    }
}
