package app.color.picker

import android.content.Context

object RecentColors {
  private var initPending = true
  private var listener: RecentColorsListener? = null

  private lateinit var preferences: c.o.a.h_2
  /**
   * Throws until init has run; entries are comma-separated ints, and a non-numeric one makes toInt
   * throw.
   */
  val lastColors: List<Int>
    get() = preferences.getString("lastColors", "").let {
      if (it.isEmpty()) emptyList() else it.split(",").map { it.toInt() }
    }

  fun init(context: Context) {
    if (initPending) {
      preferences = c.o.a.c_2(context).apply {
        k = "colorPicker"
      }.a()
      initPending = false
    }
  }

  fun setListener(newListener: RecentColorsListener?) {
    listener = newListener
  }

  interface RecentColorsListener
}
