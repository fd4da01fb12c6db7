/*
 * Derives a user session state from activity lifecycle callbacks and from screen-off and unlock
 * broadcasts. A resumed activity, or an unlock while one is resumed, moves the session to 101 when
 * the screen is interactive and unlocked. Backgrounding, or screen-off while not
 * interactive-unlocked, moves it to 200 and arms a TRANSITION_MSG that ends the session at 202
 * after timeoutMillis. Dispatched states start or stop SessionService and go out on stateEvents,
 * while raw lifecycle events go out on activityEvents. start must run first, because it creates
 * the managers, screenEvents and sessionReporter that these paths use.
 */
package app.sessiontracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;

import app.session.stats.SessionStatsImpl;

import com.brivirel.android.sessiontracker.SessionService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.apache.commons.collections4.map.LinkedMap;

/**
 * Tracks the user's session from activity lifecycle callbacks and screen off / unlock events.
 * <p>
 * Activity states: 100 created, 101 started, 102 resumed, 200 paused, 201 stopped, 202 destroyed.
 * Session states: 101 resumed, 200 paused, 201 resumed again while paused, 202 destroyed.
 */
public class SessionTracker implements Handler.Callback, Application.ActivityLifecycleCallbacks {

    public static final String TAG = "SessionTracker";

    private static final int TRANSITION_MSG = 123;
    private static final int SCREEN_DESTRUCTION_TIMEOUT_MSG = 223;

    /**
     * Delay before SessionService is started on Android 8.0 or later.
     */
    private static final int SERVICE_START_DEFER_MS = 700;

    private static final int DEFAULT_TIMEOUT_MS = 2000;
    /**
     * After the last tracked activity is destroyed, the screen subscription is released after this
     * delay unless another activity is created first.
     */
    private static final int SCREEN_OFF_DESTRUCTION_TIMEOUT_MS = 5000;

    /**
     * volatile so that getInstance's unlocked read sees a fully constructed tracker.
     */
    public static volatile SessionTracker instance;
    /**
     * Delay from entering 200 to the forced move to 202; a TRANSITION_MSG that is already pending
     * keeps the delay it was sent with.
     */
    public long timeoutMillis = DEFAULT_TIMEOUT_MS;

    /**
     * Activity events.
     *  - Pair.first - activity state
     *  - Pair.second - Activity
     */
    public PublishSubject<Pair<Integer, Activity>> activityEvents = PublishSubject.create();

    public boolean foreground;
    /**
     * Set in onActivityStopped and read by the next onActivityStarted, so an activity recreated
     * for a configuration change does not count as a return to the foreground.
     */
    public boolean changingConfig;
    public PowerManager powerManager;
    public KeyguardManager keyguardManager;
    public boolean ignoreKeyguard = false;

    public int startedCount;
    public int resumedCount;
    public WeakReference<Activity> resumedActivity;

    public PublishSubject<Integer> stateEvents = PublishSubject.create();
    /**
     * Starts at 202, so the first resume opens a new session.
     */
    public int state = 202;
    /**
     * True from entering 101 until reaching 202; requests for 200 are ignored while it is false.
     */
    public boolean sessionPending = false;

    public HandlerCompat handlerCompat = new HandlerCompat();
    /**
     * Delivers TRANSITION_MSG and SCREEN_DESTRUCTION_TIMEOUT_MSG to handleMessage on the creating
     * thread's Looper.
     */
    public Handler handler = new Handler(this);
    public Observable<Intent> screenEvents;
    public Disposable screenSubscription;
    public SessionStatsImpl sessionReporter;

    public WeakReference<Context> appContext = new WeakReference<>(null);
    /**
     * Keyed by Activity.hashCode in insertion order, so getTopActivity can scan from the newest
     * entry.
     */
    public LinkedMap<Integer, WeakReference<Activity>> activityRefs = new LinkedMap<>();

    public boolean initialized;

    /**
     * Decides whether a due session trigger is consumed.
     */
    public interface SessionFilter {
        boolean accept(app.sessions.trigger.SessionTrigger trigger);
    }

    public static SessionTracker getInstance() {
        SessionTracker ins = instance;
        if (ins == null) {
            synchronized (SessionTracker.class) {
                ins = instance;
                if (ins == null) {
                    instance = ins = new SessionTracker();
                }
            }
        }
        return ins;
    }

    /**
     * Starts this SessionTracker by registering activity lifecycle callbacks
     * and {@link android.content.BroadcastReceiver} for {@link Intent#ACTION_SCREEN_OFF}
     * and {@link Intent#ACTION_USER_PRESENT} intents.
     *
     * @param app The Application which is tracked.
     */
    public synchronized void start(Application app) {
        // Repeated calls return here, so the callbacks and the receiver are registered only once.
        if (initialized) {
            Log.isLoggable(TAG, Log.INFO);
            return;
        }

        this.appContext = new WeakReference<Context>(app);

        app.registerActivityLifecycleCallbacks(this);
        keyguardManager = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);

        final Context context = app;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Deferring creates a fresh ScreenEventSource and receiver on every subscribe, which lets
        // onActivityCreated subscribe again after disposal; broadcasts that arrive while no
        // activity is started are dropped.
        screenEvents = Observable.defer(() -> ScreenEventSource.create(context, filter))
                .filter(intent -> startedCount > 0)
                .doOnNext(intent -> {
                    final String action = intent.getAction();
                    // Screen-off pauses only once the device is no longer interactive and
                    // unlocked; unlock resumes only while an activity is resumed.
                    if (Intent.ACTION_SCREEN_OFF.equals(action) && !isInteractiveUnlocked()) {
                        Log.isLoggable(TAG, Log.DEBUG);
                        transitionState(200);
                    } else if (Intent.ACTION_USER_PRESENT.equals(action) && resumedCount > 0) {
                        Log.isLoggable(TAG, Log.DEBUG);
                        transitionState(101);
                    }
                });

        screenSubscription = screenEvents.subscribe();

        initialized = true;

        // transitionState relies on sessionReporter, so no transition may happen before this line
        // runs.
        this.sessionReporter = new SessionStatsImpl(app.getApplicationContext(), this.state);
    }

    /**
     * @return the last resumed Activity, or {@code null}
     */
    public Activity currentActivity() {
        return resumedActivity != null ? resumedActivity.get() : null;
    }

    /**
     * @return {@code true} if the app is in foreground and {@code false} otherwise.
     */
    public boolean isForeground() {
        return foreground;
    }

    /**
     * Sets how long a paused session waits before it is ended.
     *
     * @param timeoutMillis delay in milliseconds
     */
    public void setTimeout(long timeoutMillis) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            String message = "[Session] timeout set: " + timeoutMillis + "ms";
        }
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * True only when the screen is interactive and, unless ignoreKeyguard is set, the keyguard is
     * not restricting input.
     */
    public final boolean isInteractiveUnlocked() {
        boolean interactive;

        // isInteractive exists from API 20 (KITKAT_WATCH); older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            interactive = powerManager.isInteractive();
        } else {
            interactive = powerManager.isScreenOn();
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            String message = "[Screen] Is interactive: " + interactive;
        }

        boolean locked;

        if (ignoreKeyguard) {
            locked = false;
        } else {
            locked = keyguardManager.inKeyguardRestrictedInputMode();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                String message = "[Screen] Is locked: " + locked;
            }
        }

        return interactive && !locked;
    }

    //region Activity events

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.put(activity.hashCode(), new WeakReference<>(activity));
        // Size 1 means this is now the only tracked activity.
        if (activityRefs.size() == 1) {
            // first Activity: keep the screen subscription alive
            handler.removeMessages(SCREEN_DESTRUCTION_TIMEOUT_MSG);
            // Null after SCREEN_DESTRUCTION_TIMEOUT_MSG disposed it; removing that message first
            // stops a pending disposal from undoing this subscription.
            if (screenSubscription == null) {
                Log.isLoggable(TAG, Log.DEBUG);
                screenSubscription = screenEvents.subscribe();
            }
        }
        publishActivityState(activity, 100);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;

        // Only the step from 0 to 1 that is not caused by a configuration change counts.
        if (startedCount == 1 && !changingConfig) {
            // App came to foreground.
            foreground = true;
        }
        publishActivityState(activity, 101);
        changingConfig = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedCount;

        // Looked up from activityRefs, so an activity not recorded in onActivityCreated leaves
        // resumedActivity null.
        resumedActivity = activityRefs.get(Integer.valueOf(activity.hashCode()));
        // Requests 101 before publishing; transitionState ignores the request while the screen is
        // not interactive and unlocked.
        transitionState(101);
        publishActivityState(activity, 102);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Don't care
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumedCount;

        if (resumedCount < 0) {
            resumedCount = 0;
        }

        resumedActivity = null;
        publishActivityState(activity, 200);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (startedCount < 0) {
            startedCount = 0;
        }

        // True when the activity stops in order to be recreated, e.g. on rotation, so startedCount
        // reaching 0 then does not put the app in the background.
        changingConfig = activity.isChangingConfigurations();
        if (startedCount == 0 && !changingConfig) {
            // App went to background.
            foreground = false;
            transitionState(200);
        }
        publishActivityState(activity, 201);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityRefs.remove(Integer.valueOf(activity.hashCode()));
        // Every tracked activity is gone; rescheduling means only the last destruction's delay
        // counts.
        if (activityRefs.size() == 0) {
            // No Activity alive: release the screen subscription after a delay.
            handler.removeMessages(SCREEN_DESTRUCTION_TIMEOUT_MSG);
            handler.sendEmptyMessageDelayed(SCREEN_DESTRUCTION_TIMEOUT_MSG,
                    SCREEN_OFF_DESTRUCTION_TIMEOUT_MS);
        }
        publishActivityState(activity, 202);
    }

    public final void publishActivityState(final Activity activity, int state) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            final String name = activity.getClass().getSimpleName();
            String message;
            switch (state) {
                case 100:
                    message = "[ActivityState] Created : " + name;
                    break;
                case 101:
                    message = "[ActivityState] Started : " + name;
                    break;
                case 102:
                    message = "[ActivityState] Resumed : " + name;
                    break;
                case 200:
                    message = "[ActivityState] Paused : " + name;
                    break;
                case 201:
                    message = "[ActivityState] Stopped : " + name;
                    break;
                case 202:
                    message = "[ActivityState] Destroyed : " + name;
                    break;
                default:
                    break;
            }
        }

        if (activityEvents.hasObservers()) {
            activityEvents.onNext(new Pair<>(state, activity));
        }
    }

    //endregion

    //region State events

    @SuppressLint("SwitchIntDef")
    public final synchronized void transitionState(int newState) {
        // Filters and applies a requested state, then reports it. Requests for the current state,
        // for 101 while the screen is not interactive and unlocked, and for 200 with no session
        // pending are all ignored.
        if (state == newState)
            return;

        if (newState == 101) {
            if (!isInteractiveUnlocked())
                return;
        }

        if (newState == 200) {
            if (!sessionPending)
                return;
        }

        boolean holdState = false;

        switch (state) {
            case 200:
                // Example with the 2000 ms default: backgrounded at 0 ms and resumed at 1500 ms,
                // the pending 202 is removed and stateEvents sees 200 then 201, while state
                // becomes 101 without startSessionAt or a second 101 dispatch.
                if (newState == 101 && sessionPending) {
                    // resumed before the timeout: cancel it and report 201 on the way back to 101
                    handler.removeMessages(TRANSITION_MSG);
                    state = 201;
                    dispatchState();
                    // 201 is only published and never kept; dispatchState has no case for it, so
                    // SessionService is neither started nor stopped.
                    state = 101;
                    holdState = true;
                }
                break;
            case 101:
                if (newState == 202) {
                    //transition RESUMED -> PAUSED first
                    final int cachedState = state;
                    // A temporary 200 makes dispatchState publish a pause without stopping
                    // anything; state is then restored so the regular path below moves it to 202.
                    state = 200;
                    dispatchState();
                    state = cachedState;
                }
                break;
            case 202:
                if (newState == 200) {
                    holdState = true;
                }
        }

        if (holdState)
            return;

        //regular state update
        state = newState;

        // Only regular transitions reach the stats reporter; the held paths above return before
        // this point.
        sessionReporter.startSessionAt(new Date(), state);
        // other state processing
        switch (state) {
            case 101:
                sessionPending = true;
                break;
            case 200: {
                // Removing first leaves at most one pending TRANSITION_MSG, so the session ends
                // timeoutMillis after the latest pause.
                long timeout = timeoutMillis;

                // cancel any shutdown timeout
                handler.removeMessages(TRANSITION_MSG);

                // register new transition
                handler.sendEmptyMessageDelayed(TRANSITION_MSG, timeout);
                break;
            }
            case 202:
                // Cleared so that later 200 requests are ignored until a new 101.
                sessionPending = false;
                break;
        }
        dispatchState();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TRANSITION_MSG:
                // state transition will be made as soon as we received timeout message
                // no matter what state we are in
                transitionState(202);
                return false;

            case SCREEN_DESTRUCTION_TIMEOUT_MSG:
                Log.isLoggable(TAG, Log.DEBUG);
                if (screenSubscription != null) {
                    screenSubscription.dispose();
                    // Nulling tells onActivityCreated to subscribe again.
                    screenSubscription = null;
                }
                return false;
            default:
                break;

        }
        return false;
    }

    /**
     * Starts SessionService on 101 and stops it on 202, then publishes the current state,
     * including the interim 200 and 201 values that transitionState sets around its calls.
     */
    public final synchronized void dispatchState() {
        {
            switch (state) {
                case 101: {
                    Context context = appContext.get();
                    // On Android 8.0 or later the start is deferred 700 ms on handlerCompat's
                    // handler, using the context read now.
                    if (handlerCompat.isAtLeastOreo()) {
                        handlerCompat.handler.postDelayed(() ->
                                        SessionService.startSessionService(context),
                                SERVICE_START_DEFER_MS);
                    } else {
                        SessionService.startSessionService(context);
                    }
                    break;
                }

                case 202: {
                    Context context = appContext.get();
                    if (handlerCompat.isAtLeastOreo()) {
                        // Drops any deferred start still waiting, so a session that ends within
                        // 700 ms does not start the service afterwards; TRANSITION_MSG lives on a
                        // different Handler and is untouched.
                        handlerCompat.handler.removeCallbacksAndMessages(null);
                    }
                    SessionService.stopSessionService(context);
                    break;
                }
            }
        }

        stateEvents.onNext(state);
    }

    /**
     * @return the last tracked Activity that is still alive, or {@code null}
     */
    public Activity getTopActivity() {
        // Scans from the most recently inserted entry, skipping activities that have already been
        // garbage-collected.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            Activity activity = activityRefs.getValue(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    //endregion
}
