package a.a.b;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import ad.element.GraphicElement;
import ads.session.AdsSdk;
import app.spot.model.SpotMetadata;

import java.util.List;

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
    }
}
