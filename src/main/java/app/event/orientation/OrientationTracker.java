/*
 * Ties orientation logging to SessionTracker states. A starting state samples the orientation,
 * restarts the delayed logging task and subscribes to configuration-change broadcasts, and state
 * 200 disposes that subscription and cancels the task. Each change seen in updateOrientation
 * restarts the 30 second delay, so only a settled orientation is logged.
 */
package app.event.orientation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import app.broadcast.BroadcastIntentSource;
import app.event.AppEvent;
import app.sessiontracker.SessionTracker;

import com.brivirel.android.BrivirelSdk;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Logs the screen orientation once it has stayed unchanged for 30 seconds while a session is running.
 */
public class OrientationTracker {
  public final Context context;
  public DelayedTask delayedTask;
  public Observable<Intent> intentObservable;
  public Disposable subscription;
  public int orientation = Configuration.ORIENTATION_UNDEFINED;

  @SuppressLint("CheckResult")
  public OrientationTracker(Context context) {
    this.context = context;

    boolean isTrackerEnabled;
    try {
      final ApplicationInfo info =
          context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                                   PackageManager.GET_META_DATA);
      // A null metaData Bundle throws NullPointerException, which is caught below, so tracking is
      // on whenever the flag cannot be read.
      isTrackerEnabled = info.metaData.getBoolean("com.brivirel.android.OrientationTracker", true);
    } catch (Error | Exception ignored) {
      isTrackerEnabled = true;
    }

    if (!isTrackerEnabled) {
      // Returning here leaves delayedTask and intentObservable null, and updateOrientation relies
      // on delayedTask.
      return;
    }

    // The Handler is bound to the constructor thread's Looper. The task reads the orientation
    // field when it runs, not when it is posted, so it logs the latest stored value.
    delayedTask = new DelayedTask(
      () -> new OrientationEvent(orientation).register(BrivirelSdk.sEventsLogger));

    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
    intentObservable = Observable.defer(() -> BroadcastIntentSource.create(context, intentFilter));

    final SessionTracker tracker = SessionTracker.getInstance();
    // startWith injects 101, and skip drops it unless the current state is already 101. With state
    // 101, tracking begins at once; otherwise only states emitted later act.
    tracker.stateEvents
           .subscribeOn(Schedulers.io())
           .startWith(101)
           .skip(tracker.state == 101 ? 0 : 1)
           .subscribe(sessionState -> {
             // states 101 and 201 start tracking, 200 stops it
             switch (sessionState) {
               case 101:
               case 201:
                 updateOrientation();
                 delayedTask.handler.removeCallbacks(delayedTask.task);
                 // The delay restarts here even when updateOrientation found no change, so every
                 // session start waits a full 30 seconds before logging.
                 delayedTask.handler.postDelayed(delayedTask.task, 30000);
                 subscription = intentObservable.subscribe(intent -> updateOrientation());
                 break;
               case 200:
                 if (subscription != null) {
                   subscription.dispose();
                 }
                 delayedTask.handler.removeCallbacks(delayedTask.task);
                 break;
             }
           });
  }

  public AppEvent createOrientationEvent() {
    return new OrientationEvent(context.getResources().getConfiguration().orientation);
  }

  public final void updateOrientation() {
    final int orientation = context.getResources().getConfiguration().orientation;
    if (this.orientation != orientation) {
      delayedTask.handler.removeCallbacks(delayedTask.task);
      delayedTask.handler.postDelayed(delayedTask.task, 30000);
      this.orientation = orientation;
    }
  }
}
