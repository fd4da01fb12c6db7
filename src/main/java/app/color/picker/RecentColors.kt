/*
 * Process-wide store of colors kept in a binary preferences file named colorPicker, plus a single
 * listener slot. init must run before lastColors is read.
 */
package app.color.picker

import android.content.Context
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences

object RecentColors {
  private var initPending = true
  internal var listener: RecentColorsListener? = null

  internal lateinit var preferences: Preferences
  val lastColors: List<Int>
    get() = preferences.getString("lastColors", "").let {
      // Parses a comma-separated list of ints, e.g. "-1,-256" gives [-1, -256]. An empty or absent
      // value gives an empty list.
      if (it.isEmpty()) emptyList() else it.split(",").map { it.toInt() }
    }

  fun init(context: Context) {
    // Only the first call builds the preferences. Later calls, even with another context, do
    // nothing.
    if (initPending) {
      preferences = BinaryPreferencesBuilder(context).name("colorPicker").build()
      initPending = false
    }
  }

  fun setListener(newListener: RecentColorsListener?) {
    listener = newListener
  }

  interface RecentColorsListener
}
