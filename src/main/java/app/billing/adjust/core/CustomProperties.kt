/*
 * Exposes every entry of the private platforms_st_customprop preferences file as a fresh string
 * map on each read, with values passed through toString. ifNotEmpty invokes the consumer under a
 * lock, and only when at least one entry exists.
 */
package app.billing.adjust.core

import android.content.Context
import android.content.SharedPreferences
import app.core.utils.Utils

class CustomProperties {

    private val lock = Any()

    private val sharedPreferences: SharedPreferences by lazy {
        Utils.appContext.getSharedPreferences("platforms_st_customprop", Context.MODE_PRIVATE)
    }

    fun ifNotEmpty(consumer: (Map<String, String>) -> (Unit)) {
        synchronized(lock) { if (allProperties.isNotEmpty()) consumer.invoke(allProperties) }
    }

    val allProperties: Map<String, String>
        get() {
            val result = HashMap<String, String>()
            for ((key, value) in sharedPreferences.all) {
                result[key] = value.toString()
            }
            return result
        }
}
