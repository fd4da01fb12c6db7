package com.brivirel.elrilin.tracking.events

import android.os.SystemClock
import android.util.Log

/**
 * Times named traces: startEvent starts one, logEvent ends it and logs how long it ran.
 */
class EventTracker {
    private val starts = HashMap<String, Long>()

    fun startEvent(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    fun logEvent(name: String) {
        val start = starts.remove(name) ?: return
        Log.d("EventTracker", "$name: ${SystemClock.elapsedRealtime() - start} ms")
    }

    companion object {
        val tracker = EventTracker()
    }
}
