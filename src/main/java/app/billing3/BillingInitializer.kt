package app.billing3

// PENDING(billing) import a.a.b.x
import android.app.Application
// PENDING(billing) import app.billing.adjust.core.AdjustConfig2
// PENDING(billing) import app.billing.adjust.core.AdjustLocator
// PENDING(billing) import app.billing.analytics.PurchaseTrackingController
// PENDING(billing) import app.billing.premium.BillingListener
// PENDING(billing) import app.billing.premium.IgnoreErrorConsumer
// PENDING(billing) import app.billing.premium.PremiumManager
// PENDING(billing) import app.billing.premium.PremiumStatusBus
// PENDING(billing) import app.billing.verify.PurchaseVerifier
// PENDING(billing) import app.billing2.BillingConfig
// PENDING(billing) import app.billing2.BillingMode
// PENDING(billing) import app.config2.module.ModuleChecker
// PENDING(billing) import app.config2.module.ModuleType
// PENDING(billing) import app.sessiontracker.SessionTracker
import app.data.cursor.ApplicationInitializer
import app.prefs2.PremiumStore
// PENDING(billing) import com.brivirel.billing.analytics.subsstate.SubscriptionStateTracker
// PENDING(billing) import e.b.i.b_2
// PENDING(billing) import io.reactivex.android.schedulers.AndroidSchedulers
// PENDING(billing) import java.util.Collections

class BillingInitializer(private val state: PremiumStore) : ApplicationInitializer /* PENDING(billing) , BillingListener */ {

    override fun initialize(app: Application) {
        /* PENDING(billing): back in once app/billing compiles
        val config = BillingConfig().also {
            it.storeKey = "YOUR_APP_KEY"
            it.adjustToken = "YOUR_ADJUST_SECRET"
            it.serverToken = "YOUR_ADJUST_APP_TOKEN"
            it.debugMode = false
            it.adjustInApp = "YOUR_ADJUST_EVENT_TOKEN"
            it.mode = BillingMode.INAPP_ONLY
            it.listener = this
        }

        val manager = PremiumManager.Holder.INSTANCE
        // already initialized
        if (manager.config != null) {
            return
        }
        val mode = config.mode
        if ((mode == BillingMode.FULL || mode == BillingMode.INAPP_ONLY) && config.inAppEvent() == null) {
            throw IllegalArgumentException("Adjust inapp event is not set")
        }
        manager.config = config
        manager.verifier = PurchaseVerifier(config)

        val adjustConfig = AdjustConfig2()
        adjustConfig.appKey = config.appKey()
        adjustConfig.setAdjustToken(config.adjustToken)
        adjustConfig.serverToken = config.serverToken
        adjustConfig.debug = config.debugMode
        adjustConfig.trialEvent = config.trialEvent()
        adjustConfig.subscriptionEvent = config.subscriptionEvent()
        AdjustLocator.INSTANCE.configure(adjustConfig)

        SessionTracker.getInstance().sessionStateEvents
            .filter { PremiumManager.filterSessionEvent(it) }
            .subscribe { manager.onBillingReady(it) }

        // the real tracker is only used when the analytics module is available
        val checker = ModuleChecker.Holder.INSTANCE
        val analyticsAvailable = Collections.singletonList(ModuleType.Analytics).all { checker.isAvailable(it) }
        val tracker: Any? = if (analyticsAvailable) {
            try {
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
        manager.subscriptionStateTracker = tracker as SubscriptionStateTracker?
        manager.subscriptionStateTracker!!.init(x.m)

        PurchaseTrackingController(config)
        PremiumStatusBus.Holder.INSTANCE.statusObservable.observeOn(b_2.b()).subscribe({
            manager.updateStatus(it)
        }, IgnoreErrorConsumer)
        if (manager.config.listener == null) {
            return
        }
        PremiumStatusBus.Holder.INSTANCE.statusObservable.observeOn(AndroidSchedulers.mainThread()).subscribe({ status ->
            manager.syncSubscription(status)
        }, IgnoreErrorConsumer)
        */
    }
}
