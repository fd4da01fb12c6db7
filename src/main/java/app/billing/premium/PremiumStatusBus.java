/*
 * Process-wide channel that carries PremiumStatus updates from publishers to subscribers such as
 * PurchaseTrackingController.
 */
package app.billing.premium;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PremiumStatusBus {
    public static class PremiumStatusBusHolder {
        public static PremiumStatusBus INSTANCE = new PremiumStatusBus();
    }

    public Subject<PremiumStatus> statusSubject;

    private PremiumStatusBus() {
        // A PublishSubject replays nothing: a subscriber receives only the statuses emitted after
        // it subscribes.
        statusSubject = PublishSubject.create();
    }
}
