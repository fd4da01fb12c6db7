package ads.auction.command;

/*
 * Marker interface for command selectors.
 */
public interface CommandMarker {
}
