/*
 * Receives bind callbacks for a BillingService and updates its fields before notifying it.
 */
package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService

class BillingServiceConnection(private val service: BillingService) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Clearing the pending flag lets the next onStartCommand take the ready path.
        service.bound = false
        service.billingService = IInAppBillingService.Stub.asInterface(binder)
        service.onBillingConnected(service.billingService!!)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service.billingService = null
        service.onBillingDisconnected()
    }
}
