/*
 * Shared coroutine dispatcher backed by a fixed pool of two threads named IO.
 */
package app.dispatch

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newFixedThreadPoolContext

object DispatcherHolder {

  val ioDispatcher: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(2, "IO")
}
