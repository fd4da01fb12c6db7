/*
 * Derives a subscription-state event from each premium status and the previously stored
 * Subscription event, then publishes it through the app event store. updateState saves the current
 * product id in settings and pushes a new status object through updateSubject.
 * handleNewSubscriptionState then runs on the io scheduler, reading the old event's parameters. It
 * recomputes state, product id, cancel reason and the trial flag, stores a finer-grained V2 label
 * in preferences, and emits the new event.
 */
package com.brivirel.billing.analytics.subsstate;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.f2prateek.rx.preferences2.Preference;

import app.billing.account.AccountState;
import app.billing.premium.PremiumStatus;
import app.settings.SettingsManager;
import app.event.store.AppEventData;
import app.event.store.AppEventInfo;
import app.event.store.AppEventStore;
import app.events.subscription.SubscriptionEvent;
import app.billing.ProductDetails;
import app.billing.SubscriptionPeriod;
import app.attribution2.OptionalValue;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.NoSuchElementException;

@Keep
public class SubscriptionStateTrackerImpl implements SubscriptionStateTracker {

    /**
     * A PublishSubject delivers only to observers already subscribed, so init must run before
     * updateState or those statuses are never handled.
     */
    public Subject<PremiumStatus> updateSubject = PublishSubject.create();
    public Context context;
    /**
     * Created in init; its context is the one used to reach SettingsManager for the V2 label
     * preference.
     */
    public AccountState subscriptionStatusTracker;

    /**
     * Returns the value of the first data item whose key equals name, or null when the event, its
     * items or a match is missing. name must not be null, since equals is called on it.
     */
    private String findParamValue(AppEventInfo client, String name) {
        if (client != null && client.dataItems != null) {
            for (AppEventData eventData : client.dataItems) {
                if (name.equals(eventData.key)) {
                    return eventData.value;
                }
            }
        }
        return null;
    }

    private void handleNewSubscriptionState(PremiumStatus premiumStatus) {
        AppEventStore appEventStore = AppEventStore.getInstance();
        // blockingGet waits for the store lookup; this is acceptable because the method is only
        // reached after observeOn(Schedulers.io()).
        OptionalValue<AppEventInfo> optClient = appEventStore.getEvent("Subscription").blockingGet();
        AppEventInfo client;
        // client ends up null when no Subscription event was stored, and every later
        // findParamValue call then reads that as no previous value.
        if (optClient.value != null) {
            if (optClient.value == null) {
                throw new NoSuchElementException("No value present");
            }
            client = optClient.value;
        } else {
            client = null;
        }

        //Create new event
        SubscriptionEvent event = new SubscriptionEvent();

        //Recalculate SubscriptionState
        String oldSubscriptionState = findParamValue(client, "SubscriptionState");
        String subscriptionState;
        boolean isCancelledState = false;
        // Premium gives trial or active. A non-premium user whose old state was active, trial or
        // canceled becomes canceled, and anyone else, including a first run with no stored event,
        // is free. E.g. old "trial" with isPremium false gives "canceled" and sets
        // isCancelledState.
        if (premiumStatus.isPremium) {
            subscriptionState = premiumStatus.isTrial
                    ? "trial"
                    : "active";
        } else if ("active".equals(oldSubscriptionState)
                || "trial".equals(oldSubscriptionState)
                || "canceled".equals(oldSubscriptionState)) {
            isCancelledState = true;
            subscriptionState = "canceled";
        } else {
            subscriptionState = "free";
        }
        event.mData.putString("SubscriptionState", subscriptionState);


        //Recalculate ProductId
        String productId;
        // ProductId is taken only from the current purchase and never from the stored event, so it
        // is null when there is no purchase.
        if (premiumStatus.purchase != null) {
            productId = premiumStatus.purchase.productId;
        } else {
            productId = null;
        }
        event.mData.putString("ProductId", productId);


        //Recalculate CancelReason.
        if (isCancelledState) {
            // In the canceled state, an empty or null new reason falls back to the stored
            // CancelReason, so the reason survives repeated canceled updates. Every other state
            // clears it.
            if (TextUtils.isEmpty(premiumStatus.cancellationReason)) {
                event.setCancelReason(findParamValue(client, "CancelReason"));
            } else {
                event.setCancelReason(premiumStatus.cancellationReason);
            }
        } else {
            event.setCancelReason(null);
        }

        //Recalculate TrialActivated
        if (premiumStatus.isTrial) {
            event.mData.putBoolean("TrialActivated", true);
        } else {
            // Once true, TrialActivated stays true on later updates because it is copied from the
            // stored event; a missing value parses as false.
            String trialActive = findParamValue(client, "TrialActivated");
            event.mData.putBoolean("TrialActivated", Boolean.parseBoolean(trialActive));
        }

        //SubscriptionStateV2 :
        AccountState tracker  = subscriptionStatusTracker;
        // An old state that is missing or unrecognized maps to null, which matches none of the
        // Canceled sub-cases below.
        AccountState.SubscriptionStatus oldState = mapState(oldSubscriptionState);
        AccountState.SubscriptionStatus newState = mapState(subscriptionState);
        SettingsManager settingsManager = SettingsManager.getInstance(tracker.context);
        String subStateV2 = "Free";
        // previously stored SubscriptionStateV2 value
        Preference<String> subStatePreference = settingsManager.prefsStore.getString("k3", "Free");
        // subscriptionState is always one of the four strings mapState recognizes, so newState is
        // set here.
        if (newState != null) {
            switch (newState) {
                case Active: {
                    String paidState = null;
                    // An in-app purchase takes precedence over the product's period. With no
                    // product, no period or an unlisted period, the label falls back to plain
                    // Paid. E.g. a subscription whose period is MonthX3 stores Paid Quarterly.
                    if (premiumStatus.isInappPurchased) {
                        paidState = "Paid In App";
                    } else {
                        ProductDetails product = premiumStatus.product;
                        if (product != null) {
                            SubscriptionPeriod period = product.subscriptionPeriod;
                            if (period != null) {
                                switch (period) {
                                    case Week:
                                        paidState = "Paid Weekly";
                                        break;
                                    case Month:
                                        paidState = "Paid Monthly";
                                        break;
                                    case MonthX3:
                                        paidState = "Paid Quarterly";
                                        break;
                                    case MonthX6:
                                        paidState = "Paid Semi Annually";
                                        break;
                                    case Year:
                                        paidState = "Paid Annually";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    subStateV2 = paidState != null ? paidState : "Paid";
                    break;
                }
                case Trial:
                    subStateV2 = "Trial";
                    break;
                case Free:
                    subStateV2 = "Free";
                    break;
                // Coming from trial gives Canceled Trial and coming from active gives Canceled
                // Paid. A repeated cancel keeps the stored label only if it is one of those two;
                // otherwise the label is plain Canceled. E.g. a stored Canceled Trial with old
                // state canceled stays Canceled Trial.
                case Canceled:
                    subStateV2 = null;
                    if (oldState == AccountState.SubscriptionStatus.Trial) {
                        subStateV2 = "Canceled Trial";
                    } else if (oldState == AccountState.SubscriptionStatus.Active) {
                        subStateV2 = "Canceled Paid";
                    } else if (oldState == AccountState.SubscriptionStatus.Canceled) {
                        subStateV2 = subStatePreference.get();
                        if (!"Canceled Trial".equals(subStateV2) && !"Canceled Paid".equals(subStateV2)) subStateV2 = null;
                    }
                    if (subStateV2 == null) subStateV2 = "Canceled";
                    break;
                default:
                    subStateV2 = null;
                    break;
            }
        }
        if (subStateV2 == null) subStateV2 = "Unknown";
        // Written on every update so that the next repeated-cancel case can read the previous
        // label.
        subStatePreference.set(subStateV2);

        // The event is emitted only after every field has been filled.
        appEventStore.eventSubject.onNext(event);
    }

    /**
     * Only the four lowercase state strings map to a SubscriptionStatus; null and any other string
     * give null.
     */
    private AccountState.SubscriptionStatus mapState(String state) {
        if (state == null) return null;

        switch (state) {
            case "active":
                return AccountState.SubscriptionStatus.Active;
            case "trial":
                return AccountState.SubscriptionStatus.Trial;
            case "free":
                return AccountState.SubscriptionStatus.Free;
            case "canceled":
                return AccountState.SubscriptionStatus.Canceled;
            default:
                return null;
        }
    }



    public SubscriptionStateTrackerImpl() {
    }

    @Override
    public void init(Context context) {
        this.context = context;
        subscriptionStatusTracker = new AccountState(context);
        // An exception thrown while handling a status ends the subscription: onErrorReturn emits
        // an empty PremiumStatus and completes, and later statuses are then not handled.
        updateSubject
                .observeOn(Schedulers.io())
                .doOnNext(this::handleNewSubscriptionState)
                .onErrorReturn(throwable -> new PremiumStatus())
                .subscribe();
        AppEventStore.getInstance().initialize(context);
    }


    @Override
    public void updateState(PremiumStatus premiumStatus) {
        String oldProductId;
        if (premiumStatus.purchase != null) {
            oldProductId = premiumStatus.purchase.productId;
        } else {
            oldProductId = null;
        }
        Preference<String> productIdPreference = SettingsManager.getInstance(context).getPrimaryKey();
        // When there is no purchase, an empty string is stored instead of null.
        productIdPreference.set(oldProductId == null ? "" : oldProductId);
        updateSubject.onNext(new PremiumStatus(premiumStatus));
    }
}
