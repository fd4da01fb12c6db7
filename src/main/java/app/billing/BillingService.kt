/*
 * Abstract Service that binds to the billing service when started and passes connection events to
 * subclasses. onStartCommand takes one of three paths: if a binder is already held it calls
 * onBillingReady; if a bind is pending it waits; otherwise it checks availability and binds.
 * BillingServiceConnection stores the binder and clears bound when the connection arrives.
 */
package app.billing

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService

abstract class BillingService : Service() {
  /**
   * Gets this service so its callbacks can set billingService and bound.
   */
  private val serviceConnection: ServiceConnection = BillingServiceConnection(this)
  lateinit var billingClient: BillingClient
    private set
  var billingService: IInAppBillingService? = null
  /**
   * True from a successful bindService call until onServiceConnected, so a second start does not
   * bind again.
   */
  internal var bound: Boolean = false
  var running: Boolean = false
  /**
   * Taken from the starting intent's "attempt" extra and reset to 0 once billing is ready.
   */
  var attempt: Int = 0
    private set

  override fun onCreate() {
    super.onCreate()
    billingClient = BillingClient(this)
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onDestroy() {
    // Unbinds only after a connection has been delivered; exceptions from unbindService are
    // ignored.
    billingService?.let {
      try {
        unbindService(serviceConnection)
      } catch (ignored: Exception) {
      }
      billingService = null
    }
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (billingService != null) {
      running = true
      attempt = 0
      onBillingReady()
      return Service.START_REDELIVER_INTENT
    }
    if (bound) {
      return Service.START_REDELIVER_INTENT
    }
    // Stops itself when no service answers the bind intent.
    if (!billingClient.isBillingAvailable(this)) {
      stopSelf()
      return Service.START_NOT_STICKY
    }
    intent?.let {
      // Keeps the previous value when the intent is null.
      attempt = it.getIntExtra("attempt", 0)
    }
    // The result of bindService is not checked; only an exception counts as a failure.
    val isBillingBinding = try {
      bindService(billingClient.getBindIntent(), serviceConnection, Context.BIND_AUTO_CREATE)
      true
    } catch (ignored: Exception) {
      false
    }
    if (isBillingBinding) {
      bound = true
    } else {
      stopSelf()
    }
    return Service.START_REDELIVER_INTENT
  }

  abstract fun onBillingReady()
  abstract fun onBillingConnected(billing: IInAppBillingService)
  abstract fun onBillingDisconnected()
}
