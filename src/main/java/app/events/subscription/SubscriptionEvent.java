/*
 * App event named "Subscription"; setCancelReason stores its value under the "CancelReason" data
 * key.
 */
package app.events.subscription;

import app.event.AppEvent;

public class SubscriptionEvent extends AppEvent {

    public SubscriptionEvent() {
        super("Subscription");
    }

    public void setCancelReason(String value) {
        mData.putString("CancelReason", value);
    }
}
