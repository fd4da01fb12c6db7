/*
 * Reports a finished purchase to analytics once the server has confirmed it. The constructor picks
 * a PurchaseEventsTracker, either a reflectively created implementation or the Stub, and calls its
 * init. It then subscribes onStatusChanged to the shared PremiumStatusBus subject, so that
 * PremiumStatus updates are checked there. onStatusChanged matches each status against a pending
 * purchase record kept in PurchaseStorage preferences. Only when every check passes does it hand
 * both to the tracker, and for in-app purchases it also sends revenue through RevenueTracker with
 * config.adjustInApp.
 */
package app.billing.analytics;

import android.annotation.SuppressLint;

import app.billing.ProductDetails;
import app.billing.adjust.revenue.RevenueTracker;
import app.billing.premium.PremiumStatus;
import app.billing.premium.PremiumStatusBus;
import app.billing.premium.VerifiedPurchase;
import app.billing2.BillingConfig;
import app.config2.module.ModuleChecker;
import app.config2.module.ModuleType;

import billing.storage.PurchaseStorage;

import com.brivirel.billing.analytics.subsevents.PurchaseEventsTracker;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CheckResult")
public class PurchaseTrackingController {
    public BillingConfig config;

    public PurchaseEventsTracker tracker;
    public RevenueTracker sender;

    /**
     * The tracker is chosen and initialized before the bus subscription, so statuses arriving
     * through the bus reach an initialized tracker.
     */
    public PurchaseTrackingController(BillingConfig config) {
        this.config = config;

        // the real tracker is only loaded when the analytics module is available, otherwise a stub is used
        List<ModuleType> modules = Collections.singletonList(ModuleType.Analytics);
        ModuleChecker checker = ModuleChecker.Holder.instance;
        boolean modulesAvailable = true;
        // One unavailable module is enough to fall back to the stub; with this one-element list,
        // only the Analytics module decides.
        for (ModuleType module : modules) {
            if (!checker.isAvailable(module)) {
                modulesAvailable = false;
                break;
            }
        }
        Object trackerInstance;
        if (modulesAvailable) {
            trackerInstance = null;
            try {
                // Takes the first declared constructor, whatever its parameters, and invokes it
                // with no arguments; setAccessible lets a non-public constructor be used. Any
                // Throwable from lookup or construction is swallowed, leaving trackerInstance
                // null.
                Constructor<?> constructor = Class.forName("com.brivirel.billing.analytics.subsevents.PurchaseEventsTrackerImpl")
                        .getDeclaredConstructors()[0];
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                trackerInstance = constructor.newInstance();
            } catch (Throwable ignored) {
            }
        } else {
            Object[] logArgs = {"com.brivirel.billing.analytics.subsevents.PurchaseEventsTrackerImpl"};
            trackerInstance = new PurchaseEventsTracker.Stub();
        }
        this.tracker = (PurchaseEventsTracker) trackerInstance;
        tracker.init();
        sender = new RevenueTracker();

        // statusSubject is a PublishSubject, so only statuses published after this constructor
        // runs are seen. observeOn moves onStatusChanged, including its preference read, onto the
        // io scheduler rather than the publishing thread.
        PremiumStatusBus.PremiumStatusBusHolder.INSTANCE.statusSubject
                .observeOn(Schedulers.io())
                .subscribe(this::onStatusChanged);
    }

    public final void onStatusChanged(PremiumStatus status) {

        // Предвар. инфа о покупке была сохранена ранее и ждет подтверждения от сервера
        String savedPurchase = PurchaseStorage.InstanceHolder.instance.prefs.getString("k7", null);
        VerifiedPurchase pending;
        // A missing key and unparseable JSON both yield no pending purchase, and the method then
        // returns without doing anything.
        if (savedPurchase != null) {
            try {
                JSONObject object = new JSONObject(savedPurchase);
                // Each JSON key fills one VerifiedPurchase field. The string fields fall back to
                // null when their key is absent, and subscription falls back to false.
                pending = new VerifiedPurchase(object.optBoolean("j5"));
                pending.productId = object.optString("j3", null);
                pending.purchaseToken = object.optString("j2", null);
                pending.developerPayload = object.optString("j1", null);
                pending.extra = object.optString("j4", null);
            } catch (JSONException e) {
                pending = null;
            }
        } else {
            pending = null;
        }
        if (pending == null) return;

        // A non-premium status leaves the pending record in place for a later status. Beyond that,
        // any verificationResult other than 0 passes, so both 1 and 2 proceed.
        if (!status.isPremium) return;

        // проверяем что это покупка с сервером (0 - результат проверки недоступен)
        if (status.verificationResult == 0) return;

        // A pending productId of null never equals the product's id, so such a record is never
        // tracked.
        ProductDetails details = status.product;
        if (details == null) return;

        // проверим что это та же покупка
        if (!details.productId.equals(pending.productId)) return;

        // все проверки пройдены, делаем что собирались =)
        Object[] logArgs = {details.productId, details.currency, details.price};

        // Runs before tracker.track and the revenue call, so saveUserInfo receives null even if
        // tracking then throws.
        PurchaseStorage.InstanceHolder.instance.saveUserInfo((VerifiedPurchase) null);
        tracker.track(status, pending);

        // Revenue is sent only for in-app purchases, using the status's product and
        // config.adjustInApp; subscription-only statuses reach the tracker alone.
        if (status.isInappPurchased) {
            sender.trackRevenue(status.product, config.adjustInApp);
        }

    }
}
