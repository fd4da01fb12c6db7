/*
 * Runs a purchase check when billing connects, in a service that cannot be bound. PurchaseFetcher
 * runs on the io scheduler and repeats until FlagClaimer ends it. Only the last result goes
 * through NotTruePredicate and then, on the main thread, to BooleanConsumer. StopServiceAction
 * runs at the end. The companion exposes service state to these helpers and schedules retries by
 * alarm.
 */
package com.brivirel.android.billing.adjust.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.billing.BillingService
import app.billing.adjust.core.BooleanConsumer
import app.billing.adjust.core.FlagClaimer
import app.billing.adjust.core.NotTruePredicate
import app.billing.adjust.core.PurchaseFetcher
import app.billing.adjust.core.AdjustLocator
import app.billing.adjust.core.StopServiceAction
import app.billing.adjust.payload.ServerClient
import com.android.vending.billing.IInAppBillingService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AdjustService : BillingService() {

    private val disposables = CompositeDisposable()
    private val statsStore: ServerClient = AdjustLocator.getServerClient()

    override fun onBillingConnected(service: IInAppBillingService) {
        // Errors become false instead of ending the chain, and doFinally also fires when onDestroy
        // disposes the chain.
        val disposable =
            Single.fromCallable(PurchaseFetcher(this))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(false)
                .repeatUntil(FlagClaimer(this))
                .lastElement()
                .filter(NotTruePredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(BooleanConsumer(this))
                .doFinally(StopServiceAction(this))
                .subscribe()
        disposables.add(disposable)
    }

    override fun onBillingReady() {
        // do nothing
    }

    override fun onBillingDisconnected() {
        // do nothing
    }

    override fun onDestroy() {
        // Disposed first so no callback runs once the service is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {

        @JvmStatic
        fun tracker(service: AdjustService) = service.billingClient

        @JvmStatic
        fun connected(service: AdjustService) = service.running

        @JvmStatic
        fun statsStore(service: AdjustService) = service.statsStore

        @JvmStatic
        fun service(service: AdjustService) = service.billingService

        @JvmStatic
        fun resetAlarm(service: AdjustService) {
            // Attempt 0 waits 5000 ms and becomes 1, attempt 6 waits 35000 ms and becomes 7, and
            // from 7 on no alarm is set.
            if (service.attempt < 7) {
                val interval = (service.attempt + 1) * 5000L
                val attempt = service.attempt + 1
                scheduleAlarm(service, interval, attempt)
            }
        }

        @JvmStatic
        fun setConnected(service: AdjustService, connected: Boolean) {
            service.running = connected
        }

        fun scheduleAlarm(context: Context, interval: Long, attempt: Int) {
            val intent = Intent(context, AdjustService::class.java)
                .putExtra("attempt", attempt)
            // The same request code and target give the same PendingIntent, so FLAG_UPDATE_CURRENT
            // updates the attempt extra and the new alarm replaces any earlier one.
            val service = PendingIntent.getService(context, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + interval, service)
        }
    }
}
