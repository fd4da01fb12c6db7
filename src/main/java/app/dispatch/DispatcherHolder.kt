package app.dispatch

import i.a.L
import kotlinx.coroutines.newFixedThreadPoolContext

object DispatcherHolder {

  /**
   * At most two tasks run at once on this pool; further launches wait for a free thread.
   */
  val ioDispatcher: L = newFixedThreadPoolContext(2, "IO")
}
