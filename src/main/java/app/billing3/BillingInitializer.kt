/*
 * Sets up the premium billing stack once at app start. It builds a config, stores it and a
 * verifier on the shared PremiumManager singleton, then wires the attribution config, session
 * events and premium-status streams to that manager. A second call returns at the guard, because
 * the manager already holds a config. The subscription-state tracker is loaded by reflection only
 * when the analytics module reports available; otherwise a Stub is used. Each premium status is
 * sent to the manager twice: to onPremiumChanged on an io thread and to syncSubscription on the
 * main thread.
 */
package app.billing3

import android.app.Application
import app.billing.adjust.core.AdjustConfig2
import app.billing.adjust.core.AdjustLocator
import app.billing.analytics.PurchaseTrackingController
import app.billing.premium.BillingListener
import app.billing.premium.IgnoreErrorConsumer
import app.billing.premium.PremiumManager
import app.billing.premium.PremiumStatusBus
import app.billing.verify.PurchaseVerifier
import app.billing2.BillingConfig
import app.billing2.BillingConfigBuilder
import app.billing2.BillingMode
import app.config2.module.ModuleChecker
import app.config2.module.ModuleType
import app.sessiontracker.SessionTracker
import app.data.cursor.ApplicationInitializer
import app.prefs2.PremiumStore
import com.brivirel.billing.analytics.subsstate.SubscriptionStateTracker
import app.core.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * Serves both as the start hook and as the listener placed in the config it builds; the store
 * passed in is held but not read here.
 */
class BillingInitializer(val state: PremiumStore) : ApplicationInitializer, BillingListener {

    override fun initialize(app: Application) {
        Utils.appContext = app
        val config = BillingConfig(BillingConfigBuilder()).also {
            it.storeKey = "YOUR_APP_KEY"
            // The app key reuses the store key, so both always hold the same value.
            it.appKey = it.storeKey
            it.secret = "YOUR_ADJUST_SECRET"
            it.serverToken = "YOUR_ADJUST_APP_TOKEN"
            it.debugMode = false
            it.adjustInApp = "YOUR_ADJUST_EVENT_TOKEN"
            it.mode = BillingMode.INAPP_ONLY
            it.listener = this
        }

        val manager = PremiumManager.PremiumManagerHolder.INSTANCE
        // already initialized
        if (manager.config != null) {
            return
        }
        val mode = config.mode
        // FULL and INAPP_ONLY both need an in-app event token; a null token throws here, before
        // any manager state is written.
        if ((mode == BillingMode.FULL || mode == BillingMode.INAPP_ONLY) && config.adjustInApp == null) {
            throw IllegalArgumentException("Adjust inapp event is not set")
        }
        // The config is set before the verifier, which is built from it; once it is set, any later
        // initialize call stops at the guard.
        manager.config = config
        manager.verifier = PurchaseVerifier(config)

        val adjustConfig = AdjustConfig2()
        adjustConfig.setApiKey(config.storeKey)
        adjustConfig.adjustAppToken = config.serverToken
        // Sandbox follows debugMode, so a debug config sends attribution to the sandbox.
        adjustConfig.sandbox = config.debugMode
        AdjustLocator.setConfig(adjustConfig)

        // Only session states that isBillingOk accepts reach onBillingReady; the returned
        // disposable is discarded, so the subscription stays active.
        SessionTracker.getInstance().stateEvents
            .filter { PremiumManager.isBillingOk(it) }
            .subscribe { manager.onBillingReady(it) }

        // the real tracker is only used when the analytics module is available
        val checker = ModuleChecker.Holder.instance
        // With a one-element list, all() is simply whether the analytics module is available.
        val analyticsAvailable = Collections.singletonList(ModuleType.Analytics).all { checker.isAvailable(it) }
        val tracker: Any? = if (analyticsAvailable) {
            try {
                // The first declared constructor is used and made accessible if needed; any
                // failure while loading or constructing gives a null tracker.
                val constructor = Class.forName("com.brivirel.billing.analytics.subsstate.SubscriptionStateTrackerImpl")
                    .declaredConstructors[0]
                if (!constructor.isAccessible) {
                    constructor.isAccessible = true
                }
                constructor.newInstance()
            } catch (ignored: Throwable) {
                null
            }
        } else {
            arrayOfNulls<Any>(1)[0] = "com.brivirel.billing.analytics.subsstate.SubscriptionStateTrackerImpl"
            SubscriptionStateTracker.Stub()
        }
        manager.statusTracker = tracker as SubscriptionStateTracker?
        manager.statusTracker!!.init(app)

        // Constructed only for its side effects; the instance is not kept.
        PurchaseTrackingController(config)
        // Errors go to IgnoreErrorConsumer instead of RxJava's default error handler.
        PremiumStatusBus.PremiumStatusBusHolder.INSTANCE.statusSubject.observeOn(Schedulers.io()).subscribe({
            manager.onPremiumChanged(it)
        }, IgnoreErrorConsumer.INSTANCE)
        // The main-thread sync subscription is set up only when the stored config has a listener.
        if (manager.config.listener == null) {
            return
        }
        PremiumStatusBus.PremiumStatusBusHolder.INSTANCE.statusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe({ status ->
            manager.syncSubscription(status)
        }, IgnoreErrorConsumer.INSTANCE)
    }
}
