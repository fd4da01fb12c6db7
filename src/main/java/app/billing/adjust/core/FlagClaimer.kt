/*
 * Consumes the service's running flag: the first check after it is set clears it and returns
 * false, and every other check returns true.
 */
package app.billing.adjust.core

import com.brivirel.android.billing.adjust.core.AdjustService
import io.reactivex.functions.BooleanSupplier

class FlagClaimer(private val service: AdjustService) : BooleanSupplier {

    override fun getAsBoolean(): Boolean {
        if (service.running) {
            service.running = false
            return false
        }
        return true
    }
}
