/*
 * Resets the service alarm for every item it receives; an item that is not a Boolean makes the
 * cast throw.
 */
package app.billing.adjust.core

import com.brivirel.android.billing.adjust.core.AdjustService
import io.reactivex.functions.Consumer

class BooleanConsumer(private val service: AdjustService) : Consumer<Any> {

    override fun accept(t: Any) {
        val uploaded = t as Boolean
        AdjustService.resetAlarm(service)
    }
}
