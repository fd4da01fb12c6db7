package app.events.tags;

/**
 * Event for set segment id
 */

public interface SubscriptionTag {
}
