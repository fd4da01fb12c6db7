/*
 * Android service that, once billing connects, decides whether the user has premium from
 * subscriptions and in-app purchases, publishes the result on PremiumStatusBus and stops itself.
 * The check runs on the io scheduler and scans the purchase kinds that the BillingConfig mode
 * allows. Each purchase is verified through PremiumManager, and setPremiumFlag decides premium.
 * The check repeats while the running flag is set. If the final status holds a purchase whose
 * verificationResult is 0, RetryHandler restarts the service with an attempt count, but only while
 * the app is in the foreground.
 */
package com.brivirel.billing.subs;

import app.core.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.billing2.BillingConfig;
import app.billing2.BillingMode;
import billing.model.PurchaseInfo2;
import app.billing.premium.PremiumManager;
import app.billing.premium.PremiumStatus;
import app.billing.premium.PremiumStatusBus;
import billing.storage.PurchaseStorage;
import app.billing.verify.VerificationResult;
import app.billing.BillingService;
import app.billing.Purchase;
import app.sessiontracker.SessionTracker;

import com.android.vending.billing.IInAppBillingService;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumService extends BillingService {

    public static final String TAG = "PremiumService";

    /**
     * Static, so a pending retry message outlives any one service instance; message code 100 means
     * a scheduled restart.
     */
    public static final RetryHandler handler = new RetryHandler();

    /**
     * Holds the verification chain so that onDestroy can dispose it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BillingConfig billingConfig = PremiumManager.PremiumManagerHolder.INSTANCE.config;

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    public static void startService(Context context) {
        Intent service = new Intent(context, PremiumService.class);
        context.startService(service);
    }

    /**
     * Premium requires a purchase of the kind being checked: subscribed when checkSubscription is
     * true, in-app purchased otherwise. E.g. isSubscribed with verificationResult 2 gives false,
     * and with 0, 1 or any other code gives true. A status that is only subscribed, checked with
     * false, gives false.
     */
    public final void setPremiumFlag(PremiumStatus status, boolean checkSubscription) {
        boolean checkAvailable = (checkSubscription && status.isSubscribed) || (!checkSubscription && status.isInappPurchased);
        if (checkAvailable) {
            // only verification result 2 takes premium away
            switch (status.verificationResult) {
                case 0:
                    status.isPremium = true;
                    break;
                case 1:
                    status.isPremium = true;
                    break;
                case 2:
                    status.isPremium = false;
                    break;
                default:
                    status.isPremium = true;
                    break;
            }
        } else {
            status.isPremium = false;
        }
    }

    @Override
    public void onBillingReady() {
        // Removes any pending retry message so that an earlier retry does not start another run.
        handler.removeMessages(100);
    }

    @Override
    public void onBillingConnected(IInAppBillingService service) {
        log("Starting premium checking...");
        Disposable verify = Single.<PremiumStatus>create(emitter -> {
            PremiumStatus result = null;

            // Subscriptions are scanned first and the loop stops at the first premium one. result
            // is left as the last status examined, or null when the list is empty or the emitter
            // is disposed.
            if (billingConfig.mode == BillingMode.SUBSCRIPTION_ONLY || billingConfig.mode == BillingMode.FULL) {
                List<Purchase> subsList = getBillingClient().getPurchases(getBillingService(), true);
                for (Purchase subs : subsList) {
                    if (emitter.isDisposed()) {
                        result = null;
                        break;
                    }

                    PremiumStatus status = new PremiumStatus();
                    status.purchase = subs;
                    result = status;

                    // purchaseState 0 or 1 counts as an active subscription and is verified; any
                    // other state is marked not subscribed with verificationResult 0.
                    if (subs.purchaseState == 0 || subs.purchaseState == 1) {
                        log("Active subscription is found");
                        status.isSubscribed = true;
                        PremiumManager premiumManager = PremiumManager.PremiumManagerHolder.INSTANCE;
                        VerificationResult result1 = premiumManager.verifyPurchase(subs.productId, subs.purchaseToken, subs.developerPayload, true);
                        status.verificationResult = result1.status;
                        status.isTrial = result1.isTrial;
                    } else {
                        log("Active subscription is not found");
                        status.isSubscribed = false;
                        status.verificationResult = 0;
                    }

                    setPremiumFlag(status, true);
                    status.logState();

                    if (status.isPremium) {
                        PurchaseInfo2 purchaseInfo = new PurchaseInfo2();
                        purchaseInfo.purchaseToken = subs.purchaseToken;
                        purchaseInfo.productId = subs.productId;
                        purchaseInfo.developerPayload = subs.developerPayload;
                        PurchaseStorage.InstanceHolder.instance.savePurchase(purchaseInfo);
                        break;
                    }
                }
            }

            if (billingConfig.mode == BillingMode.INAPP_ONLY || billingConfig.mode == BillingMode.FULL) {
                // In-app purchases are checked only when no subscription gave premium. result is
                // reset first, so a non-premium subscription status is replaced by the in-app
                // outcome, or by an empty status when no in-app purchases exist.
                if (result == null || !result.isPremium) {
                    List<Purchase> inappList = getBillingClient().getPurchases(getBillingService(), false);
                    result = null;
                    for (Purchase inapp : inappList) {
                        if (emitter.isDisposed()) {
                            result = null;
                            break;
                        }

                        PremiumStatus status = new PremiumStatus();
                        status.purchase = inapp;
                        result = status;

                        // Unlike subscriptions, only purchaseState 0 counts as purchased here.
                        if (inapp.purchaseState == 0) {
                            log("Purchased product is found");
                            status.isInappPurchased = true;
                            PremiumManager premiumManager = PremiumManager.PremiumManagerHolder.INSTANCE;
                            VerificationResult result2 = premiumManager.verifyPurchase(inapp.productId, inapp.purchaseToken, inapp.developerPayload, false);
                            status.verificationResult = result2.status;
                        } else {
                            log("Purchased product is not found");
                            status.isInappPurchased = false;
                            status.verificationResult = 0;
                        }
                        setPremiumFlag(status, false);
                        status.logState();
                        if (status.isPremium) {
                            break;
                        }
                    }
                }
            }

            PurchaseStorage purchaseStorage = PurchaseStorage.InstanceHolder.instance;
            if (result == null) {
                result = new PremiumStatus();
            }

            // A premium in-app result clears the saved purchase. A non-premium result re-verifies
            // the last saved subscription from the JSON preference to pick up its cancellation
            // reason. Unreadable JSON counts as no saved purchase, and any nonzero verification
            // status clears the saved purchase.
            if (result.isPremium) {
                if (result.isInappPurchased) {
                    purchaseStorage.savePurchase((PurchaseInfo2) null);
                }
            } else {
                // last saved subscription purchase, kept as JSON
                String savedPurchase = purchaseStorage.prefs.getString("k6", null);
                PurchaseInfo2 purchaseInfo;
                if (savedPurchase != null) {
                    try {
                        JSONObject object = new JSONObject(savedPurchase);
                        purchaseInfo = new PurchaseInfo2();
                        purchaseInfo.purchaseToken = object.optString("purchase_token");
                        purchaseInfo.productId = object.optString("product_id");
                        purchaseInfo.developerPayload = object.optString("developer_payload");
                    } catch (JSONException e) {
                        purchaseInfo = null;
                    }
                } else {
                    purchaseInfo = null;
                }
                if (purchaseInfo != null) {
                    PremiumManager premiumManager = PremiumManager.PremiumManagerHolder.INSTANCE;
                    VerificationResult verification = premiumManager.verifyPurchase(purchaseInfo.productId, purchaseInfo.purchaseToken, purchaseInfo.developerPayload, true);

                    result.cancellationReason = verification.cancelReason;
                    if (verification.status != 0) {
                        purchaseStorage.savePurchase((PurchaseInfo2) null);
                    }
                }
            }

            // Product details are attached to the status that gets published, with isSubscribed
            // choosing between a subscription lookup and an in-app lookup.
            if (result.isPremium) {
                //загрузить данные для продукта
                String productId = result.purchase.productId;
                result.product = getBillingClient().getProductDetails(getBillingService(), result.isSubscribed, productId);
            }

            log("Premium is checked");
            emitter.onSuccess(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(status -> PremiumStatusBus.PremiumStatusBusHolder.INSTANCE.statusSubject.onNext(status))
                .repeatUntil(() -> {
                    // When the running flag is set, it is cleared and the whole check runs again,
                    // so each setting of the flag causes one extra pass. Every pass publishes its
                    // status, but only the last one reaches the retry decision.
                    if (getRunning()) {
                        setRunning(false);
                        return false;
                    } else {
                        return true;
                    }
                })
                .lastElement()
                .flatMap(status -> {
                    // A retry is needed when the final status found a purchase but its
                    // verificationResult is still 0. The error routes to doOnError, and any other
                    // outcome completes without a retry.
                    if ((status.isSubscribed || status.isInappPurchased)
                            && status.verificationResult == 0) {
                        return Maybe.error(new Exception("Repeat verification"));
                    } else {
                        return Maybe.empty();
                    }
                })
                .doOnError(throwable -> {
                    // Pending retries are cleared before a new one may be posted, so this path
                    // leaves at most one retry message queued.
                    onBillingReady();
                    SessionTracker sessionTracker = SessionTracker.getInstance();

                    if (!sessionTracker.isForeground()) {
                        log("App is not on screen. Cancel attempts.");
                    } else {
                        long delay;
                        // The next attempt number is getAttempt() + 1. E.g. getAttempt 0 or 1
                        // gives attempt 1 or 2, which is below 3, so the wait is 2000 ms;
                        // getAttempt 2 gives attempt 3, so the wait is 15000 ms.
                        if (getAttempt() + 1 < 3) {
                            delay = 2000L;
                        } else {
                            delay = 15000L;
                        }
                        Message msg = Message.obtain(handler, 100);
                        msg.arg1 = getAttempt() + 1;
                        handler.sendMessageDelayed(msg, delay);
                        log(" Next attempt is scheduled");
                    }
                })
                .onErrorComplete()
                .doFinally(this::stopSelf)
                .subscribe();
        // Disposing this in onDestroy also marks the emitter disposed, which ends either purchase
        // loop early.
        disposables.add(verify);
    }

    public final void log(String msg) {
        Timber.tag(TAG).d(msg);
    }

    /**
     * Uses Utils.appContext so the restart does not depend on a live service instance; the attempt
     * number travels as the "attempt" extra.
     */
    public static void scheduleRetry(int attempt) {
        Intent intent = new Intent(Utils.appContext, PremiumService.class);
        intent.putExtra("attempt", attempt);
        Utils.appContext.startService(intent);
    }

    @Override
    public void onBillingDisconnected() {
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that initializes the
     * static field when PremiumService is loaded.
     */
    static class RetryHandler extends Handler {

        public RetryHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // Only message 100 triggers a restart, and arg1 carries the attempt number set in
            // doOnError.
            switch (msg.what) {
                case 100:
                    int attempt = msg.arg1;
                    scheduleRetry(attempt);
                    break;
                default:
                    break;
            }
        }
    }

}
