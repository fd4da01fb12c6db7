package ads.session;

/**
 * Ranks the placements of a spot; ScoreComparator orders them for it.
 */
public interface PlacementRanker {
}
