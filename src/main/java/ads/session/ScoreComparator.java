/*
 * Compares objects cast to Placement by endValue, passing the second first to Double.compare so
 * that 3.0 sorts ahead of 1.0.
 */
package ads.session;

import app.spot.model.Placement;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    public ScoreComparator(PlacementRanker ranker) {}

    // orders placements by descending endValue
    @Override
    public int compare(Object o1, Object o2) {
        Placement first = (Placement) o1;
        return Double.compare(((Placement) o2).endValue, first.endValue);
    }
}
