/*
 * Supplies the current date and a calendar; SYSTEM answers both by forwarding to a SystemClock
 * that reads the device time and the default time zone.
 */
package app.sessiontracker.clock

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

interface Clock {

    fun now() : Date
    fun calendar(): Calendar

    class SystemClock : Clock {

        override fun now(): Date = Date(System.currentTimeMillis())

        /**
         * Calendar.getInstance returns a new Calendar on each call, set to the current moment.
         */
        override fun calendar(): Calendar  = Calendar.getInstance(TimeZone.getDefault())
    }

    private class DelegatingClock(var delegate: Clock) : Clock {
        override fun now(): Date = delegate.now()
        override fun calendar(): Calendar = delegate.calendar()
    }

    companion object ClockFactory {
        val SYSTEM: Clock = DelegatingClock(SystemClock())
    }
}
