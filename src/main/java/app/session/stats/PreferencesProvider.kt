/*
 * Acts as a function that returns the private "session_tracker_stats" preferences from the owner's
 * context on each call.
 */
package app.session.stats

import android.content.Context
import android.content.SharedPreferences

class PreferencesProvider(private val owner: SessionStatsImpl) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return owner.context.getSharedPreferences("session_tracker_stats", Context.MODE_PRIVATE)
    }
}
