package a.a.b;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import ad.element.GraphicElement;
import ads.session.AdsSdk;
import app.spot.model.SpotMetadata;

import java.util.List;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The project's own static helpers that the files call as {@code a.a.b.x}. */
public final class x {
    private x() {
    }

    /** The display size in pixels, its longer side vertical in portrait and horizontal in landscape. */
    public static Point a(int orientation) {
        DisplayMetrics metrics = AdsSdk.context.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? new Point(longer, shorter) : new Point(shorter, longer);
    }

    /**
     * The creative of a graphic message for an orientation (primary items in portrait, secondary
     * in landscape): the narrowest one at least as wide as the given side, else the widest.
     */
    public static SpotMetadata a(GraphicElement element, int orientation, int side) {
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
    public static Point a(SpotMetadata creative, Point display) {
        if (creative.width <= 0 || creative.height <= 0) {
            return new Point(display.x, display.y);
        }
        float scale = Math.min(display.x / (float) creative.width, display.y / (float) creative.height);
        return new Point(Math.round(creative.width * scale), Math.round(creative.height * scale));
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

    /** The message server's keys for a free or premium user: the secret key, then the api key. */
    public static kotlin.Pair<String, String> a(boolean premium) {
        android.content.res.Resources res = AdsSdk.context.getResources();
        return premium
                ? new kotlin.Pair<>(res.getString(com.brivirel.write.on.photo.R.string.am3_secret_key_premium), res.getString(com.brivirel.write.on.photo.R.string.am3_api_key_premium))
                : new kotlin.Pair<>(res.getString(com.brivirel.write.on.photo.R.string.am3_secret_key), res.getString(com.brivirel.write.on.photo.R.string.am3_api_key));
    }
}
