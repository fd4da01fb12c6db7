package app.loader

import android.support.v4.content.AsyncTaskLoader
import android.content.Context

/**
 * Base loader that keeps the last loaded result and delivers it again when started.
 */
abstract class DataLoader<D>(context: Context) : AsyncTaskLoader<D>(context) {

  override fun deliverResult(newData: D?) {
    data = newData

    // Deliver only while the loader is started.
    if (isStarted) {
      super.deliverResult(newData)
    }
  }

  /**
   * Holds the last result so a restart can deliver it again without loading.
   */
  protected var data: D? = null

  /**
   * Handles a request to start the Loader.
   */
  override fun onStartLoading() {
    val current = data
    if (current != null) {
      // If we currently have a result available, deliver it
      // immediately.
      deliverResult(current)
    }

    if (pendingLoad) {
      pendingLoad = false
    }

    // Reload when the content changed or nothing has been loaded yet.
    // Taking the flag clears it, so one change causes only one reload.
    if (takeContentChanged() || data == null) {
      forceLoad()
    }
  }

  /**
   * Handles a request to stop the Loader.
   */
  override fun onStopLoading() {
    // Attempt to cancel the current load task if possible.
    cancelLoad()
  }

  /**
   * Handles a request to cancel a load.
   */
  override fun onCanceled(canceledData: D?) {
    super.onCanceled(canceledData)
  }

  /**
   * Handles a request to completely reset the Loader.
   */
  override fun onReset() {
    super.onReset()

    // Ensure the loader is stopped
    cancelLoad()

    // Dropping the cached result makes the next start load from scratch.
    if (data != null) {
      data = null
    }

    pendingLoad = false
  }

  private var pendingLoad = false
}
