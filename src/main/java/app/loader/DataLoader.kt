package app.loader

import a.b.k.b.a_2
import android.content.Context

/**
 * Base loader that keeps the last loaded result and delivers it again when started.
 */
abstract class DataLoader<D>(context: Context) : a_2<D>(context) {

  override fun b(newData: D) {
    data = newData

    // Deliver only while the loader is started.
    if (d) {
      super.b(newData)
    }
  }

  /**
   * Holds the last result so a restart can deliver it again without loading.
   */
  protected var data: D? = null

  /**
   * Handles a request to start the Loader.
   */
  override fun e() {
    val current = data
    if (current != null) {
      // If we currently have a result available, deliver it
      // immediately.
      b(current)
    }

    if (pendingLoad) {
      pendingLoad = false
    }

    // Reload when the content changed or nothing has been loaded yet.
    val contentChanged = g
    // g is cleared here so one change causes only one reload, and its value is kept in h_3.
    g = false
    h_3 = h_3 or contentChanged
    if (contentChanged || data == null) {
      c()
    }
  }

  /**
   * Handles a request to stop the Loader.
   */
  override fun f() {
    // Attempt to cancel the current load task if possible.
    b()
  }

  /**
   * Handles a request to cancel a load.
   */
  override fun c(canceledData: D) {
    super.c(canceledData)
  }

  /**
   * Handles a request to completely reset the Loader.
   */
  override fun d() {
    super.d()

    // Ensure the loader is stopped
    b()

    // Dropping the cached result makes the next start load from scratch.
    if (data != null) {
      data = null
    }

    pendingLoad = false
  }

  private var pendingLoad = false
}
