/*
 * Pairs a Runnable with a Handler bound to the creating thread's Looper.
 */
package app.event.orientation;

import android.os.Handler;

public class DelayedTask {
  public final Handler handler = new Handler();
  public final Runnable task;

  public DelayedTask(Runnable task) {
    this.task = task;
  }
}
