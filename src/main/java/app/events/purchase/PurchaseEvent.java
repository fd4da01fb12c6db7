/*
 * Base for the purchase events: subclasses supply the event name, and the constructor stores SKU,
 * screen, source, currency and price. Price goes through String.valueOf, so 4.99 becomes "4.99".
 * Implementing SubscriptionTag makes AnalyticsTracker2 attach a Segment ID to these events.
 */
package app.events.purchase;

import app.event.AppEvent;

import app.events.tags.ScreenTag;
import app.events.tags.SegmentTag;
import app.events.tags.SubscriptionTag;

/**
 * Base purchase event attach main params
 */

public abstract class PurchaseEvent extends AppEvent implements SubscriptionTag, ScreenTag, SegmentTag {

    public PurchaseEvent(String name, String productSku, String screenId, String source, String productName, String currencyCode, double price) {
        super(name, "Source");
        mData.putString("Product ID", productSku);
        mData.putString("Screen ID", screenId);
        mData.putString("Source", source);
        mData.putString("Currency", currencyCode);
        mData.putString("Value", String.valueOf(price));
        putNullableString("Product Name", productName);
    }
}
