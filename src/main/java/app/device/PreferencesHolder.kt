/*
 * Opens the app's private SharedPreferences file on first access and returns that same instance
 * afterwards.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

class PreferencesHolder(private val context: Context) {
  private val lazyPreferences: Lazy<SharedPreferences> = lazy {
    context.getSharedPreferences("platformsadjustb", Context.MODE_PRIVATE)
  }

  val preferences: SharedPreferences
    get() = lazyPreferences.value
}
