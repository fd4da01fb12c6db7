/*
 * Stops the given AdjustService through stopSelf whenever the action runs.
 */
package app.billing.adjust.core

import com.brivirel.android.billing.adjust.core.AdjustService
import io.reactivex.functions.Action

class StopServiceAction(private val service: AdjustService) : Action {

    override fun run() {
        service.stopSelf()
    }
}
