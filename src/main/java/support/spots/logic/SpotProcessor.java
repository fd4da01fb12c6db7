package support.spots.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import a.a.b.AppHelpers;
import ad.element.AdElement;
import ad.element.ElementGroups;
import ad.element.GraphicElement;
import ads.session.AdSession;
import ads.session.AdsSdk;
import ads.session.ScoreComparator;
import app.rules.Rule;
import app.rules.RuleContext;
import app.spot.model.AdType2;
import app.spot.model.Placement;
import app.spot.model.SpotMetadata;
import app.spot.model.UserState;

import com.brivirel.am3.model.Spot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Spot selection: finds the spot of a placement name, keeps the placements whose targeting rules
 * all match, ranks them and picks the element to show.
 */
public final class SpotProcessor {

    private SpotProcessor() {
    }

    public static SharedPreferences getPrefs() {
        return AdsSdk.context.getSharedPreferences("am3", Context.MODE_PRIVATE);
    }

    /**
     * Without config data or spots nothing can be shown.
     */
    public static boolean isBlocked(UserState data, AdType2 type, String placement) {
        return data == null || data.spots == null || data.spots.isEmpty();
    }

    /**
     * Spots are keyed like Spot.getCachedName: the type label, and for AD and CUSTOM the
     * placement name after it.
     */
    public static Spot findSpot(UserState data, AdType2 type, String placement) {
        return data.spots.get(Spot.buildKey(type, placement));
    }

    public static boolean isSpotAllowed(Spot spot, AdSession session) {
        return spot.items != null && !spot.items.isEmpty();
    }

    /**
     * The placements whose rules all match, ranked by ScoreComparator; the first one is chosen.
     * counted tells the rules that this showing is already in the spot counter.
     */
    public static Placement buildPlacement(Spot spot, AdSession session, boolean counted) {
        RuleContext context = new RuleContext(spot, session, counted);
        List<Placement> matching = new ArrayList<>();
        for (Placement placement : spot.items) {
            if (matches(placement, context)) {
                matching.add(placement);
            }
        }
        if (matching.isEmpty()) {
            return null;
        }
        Collections.sort(matching, new ScoreComparator(null));
        return matching.get(0);
    }

    public static boolean matches(Placement placement, RuleContext context) {
        if (placement.rules != null) {
            for (Rule rule : placement.rules) {
                if (!rule.matches(placement, context)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Element groups are keyed by lower-case language; a group without the device language
     * offers its first list.
     */
    public static AdElement buildElement(Spot spot, Placement placement, AdSession session) {
        List<ElementGroups> groups = placement.getSpotRules();
        if (groups == null) {
            return null;
        }
        String language = Locale.getDefault().getLanguage().toLowerCase();
        for (ElementGroups group : groups) {
            Map<String, List<AdElement>> byKey = group.elementsByKey;
            if (byKey == null || byKey.isEmpty()) {
                continue;
            }
            List<AdElement> elements = byKey.get(language);
            if (elements == null) {
                elements = byKey.values().iterator().next();
            }
            if (!elements.isEmpty()) {
                return elements.get(0);
            }
        }
        return null;
    }

    /**
     * The creative of a graphic element for the given orientation, or null when it has none.
     */
    public static SpotMetadata buildMetadata(GraphicElement element, int orientation) {
        Point display = AppHelpers.displaySize(orientation);
        return AppHelpers.pickCreative(element, orientation, Math.min(display.x, display.y));
    }
}
