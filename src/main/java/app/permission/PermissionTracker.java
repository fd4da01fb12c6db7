/*
 * Tracks which permissions the app has and reports their states and changes. Every Permission
 * pushed into permissionEvents becomes a user property "Permission <name>" = Yes/No. On an io
 * thread the constructor scans the app's requested permissions, maps them to tracked names, drops
 * duplicates and "Unknown", adds Notifications and pushes each one into permissionEvents. From API
 * 23 it then checks every permission at once and whenever an activity's latest state code is 102.
 * On a change from the stored state it saves the new state, bumps a counter and logs a
 * PermissionChangeEvent.
 */
package app.permission;

import a.a.b.AppHelpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import app.event.AppEvent;
import app.sessiontracker.SessionTracker;

import com.brivirel.android.BrivirelSdk;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PermissionTracker {

    public final Context context;
    public final PermissionStorage settings;
    /**
     * Each Permission pushed here is re-checked and its Yes/No value sent as a user property; the
     * subscription exists before anything is emitted.
     */
    public final PublishSubject<Permission> permissionEvents = PublishSubject.create();
    /**
     * Per-activity lists of state codes keyed by Activity.hashCode; stays null below API 23
     * because it is only created after that check.
     */
    public SparseArray<List<Integer>> activityStates;

    @SuppressLint("CheckResult")
    public PermissionTracker(Context context) {
        this.context = context;
        settings = new PermissionStorage(context);
        permissionEvents
                .map(permission -> new ForegroundSessionEvent(permission.name, permission.isGranted(this.context)).nameValue)
                .doOnNext(nameValue -> BrivirelSdk.sEventsLogger.logParam(nameValue.first, nameValue.second))
                .subscribe();

        Observable
                .<String[]>create(emitter -> {
                    try {
                        String[] permissions = context.getPackageManager().
                                getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).
                                requestedPermissions;
                        emitter.onNext(permissions);
                        emitter.onComplete();
                    } catch (PackageManager.NameNotFoundException e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMapIterable(Arrays::asList)
                .map(AppHelpers::trackedPermissionName)
                .distinct()
                .filter(it -> !"Unknown".equals(it))
                .map(AppHelpers::trackedPermission)
                .toList()
                .subscribe(permissions -> {
                    // Notifications is appended after the scan and its distinct and filter steps,
                    // so it is always tracked.
                    permissions.add(AppHelpers.trackedPermission("Notifications"));

                    // mark all as event
                    Observable.fromIterable(permissions)
                            .doOnNext(permissionEvents::onNext)
                            .subscribe();
                    // Below API 23 only the initial report above is made, and no change tracking
                    // is set up.
                    if (Build.VERSION.SDK_INT < 23) {
                        return;
                    }
                    activityStates = new SparseArray<>();

                    SessionTracker.getInstance().activityEvents
                            .subscribeOn(Schedulers.io())
                            .doOnNext(pair -> {
                                Activity activity = pair.second;
                                List<Integer> states = activityStates.get(activity.hashCode());
                                if (states == null) {
                                    states = new LinkedList<>();
                                    activityStates.put(activity.hashCode(), states);
                                }
                                // Codes pile up in arrival order per activity, e.g. 200 then 102
                                // gives [200, 102].
                                states.add(pair.first);
                            })
                            .map(pair -> {
                                Activity activity = pair.second;
                                List<Integer> states = activityStates.get(activity.hashCode());
                                // The list was fetched before removal, so the 202 event itself
                                // still flows on; removal only drops that activity's entry.
                                if (pair.first == 202) {
                                    activityStates.remove(activity.hashCode());
                                }
                                // Only lists ending in 102 pass: [200, 102] maps to source 1 and
                                // [102] to 0, while startWith(0) also runs one check immediately
                                // with source 0.
                                return states;
                            })
                            .filter(states ->
                                    states.get(states.size() - 1) == 102
                            )
                            // 1 - runtime dialog, 0 - settings
                            .map(states ->
                                    states.size() > 1 && states.get(states.size() - 2) == 200
                                            ? 1
                                            : 0
                            )
                            .startWith(0)
                            .subscribe(source -> Observable
                                    .fromIterable(permissions)
                                    .subscribeOn(Schedulers.single())
                                    .filter(it -> {
                                        // Defaults to isRequired: with nothing stored,
                                        // Notifications counts as granted before and a runtime
                                        // permission as denied, so a granted runtime permission
                                        // reports a change on the first check.
                                        boolean prevState = settings.prefs.getBoolean("pg:" + it.name, it.isRequired());
                                        boolean currentState = it.isGranted(this.context);
                                        return prevState != currentState;
                                    })
                                    .doOnNext(it -> {
                                        boolean currentState = it.isGranted(this.context);

                                        // apply writes asynchronously, but the next read already
                                        // sees the new value in memory.
                                        settings.prefs.edit().putBoolean("pg:" + it.name, currentState).apply();

                                        String name = it.name;
                                        String key = "pg:counter:" + name;
                                        // Counter per permission name: with no stored count it
                                        // reads 0, stores 1 and reports Counter "1".
                                        int counter = settings.prefs.getInt(key, 0);
                                        settings.prefs.edit().putInt(key, ++counter).apply();

                                        // fire event
                                        new PermissionChangeEvent(name, currentState, source, counter).register(BrivirelSdk.sEventsLogger);
                                        // Re-emitting refreshes the permission's user property
                                        // through the permissionEvents subscription.
                                        permissionEvents.onNext(it);
                                    })
                                    .subscribe()
                            );
                });
    }

    /**
     * Builds a fresh Foreground Session event for one tracked name, checked with this tracker's
     * context, without storing state or emitting to permissionEvents.
     */
    public AppEvent createEvent(String permissionName) {
        Permission permission = AppHelpers.trackedPermission(permissionName);
        return new ForegroundSessionEvent(permission.name, permission.isGranted(context));
    }
}
