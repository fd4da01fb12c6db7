/*
 * Front end for the event database. initialize opens the Room database once on an IO thread and
 * then signals databaseReady; filterReady holds every stream until that signal is true. Events
 * pushed into eventSubject are written by the DAO on one shared single-thread scheduler, so
 * inserts run one at a time in arrival order, and getEvent reads on that same thread. Events
 * pushed before the database opens are not recorded, because the PublishSubject is only subscribed
 * once ready turns true.
 */
package app.event.store;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.Cursor;

import app.attribution2.OptionalValue;
import app.event.AppEvent;

import com.brivirel.android.event.db.AnalyticsDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppEventStore {
    /**
     * A single worker thread shared by all instances; it serializes the writes and the getEvent
     * reads.
     */
    public static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    public AppEventDaoBase dao;
    public final AtomicBoolean initialized;
    public final Subject<Boolean> databaseReady;
    public final Subject<AppEvent> eventSubject;

    private static class SingletonHolder {
        public static final AppEventStore INSTANCE = new AppEventStore(null);
    }

    public AppEventStore(EventDbOptions options) {
        this.initialized = new AtomicBoolean(false);
        // Starts false and, as a BehaviorSubject, replays its latest value to late subscribers, so
        // streams created after opening pass through at once.
        this.databaseReady = BehaviorSubject.createDefault(false);
        this.eventSubject = PublishSubject.create();
        // Subscribed for the life of the store; each event reaches insertEvent on the scheduler
        // thread.
        this.filterReady(this.eventSubject).observeOn(scheduler).doOnNext(event -> this.dao.insertEvent(event)).subscribe();
    }

    @SuppressLint({"CheckResult"})
    public void initialize(final Context context) {
        // getAndSet lets only the first call build the database; later calls do nothing, even
        // after a failure.
        if (!this.initialized.getAndSet(true)) {
            Single.fromCallable(() -> Room.databaseBuilder(context, AnalyticsDatabase.class, AnalyticsDatabase.NAME).build())
                    .subscribeOn(Schedulers.io())
                    .subscribe(analyticsDatabase -> {
                        // On success the DAO is assigned before ready becomes true, so gated
                        // streams never see a null dao. On failure false is emitted and gated
                        // streams keep waiting.
                        this.dao = analyticsDatabase.appEventDao();
                        this.databaseReady.onNext(true);
                    }, error -> this.databaseReady.onNext(false));
        }
    }

    // The ready flag only triggers the switch to the source
    public static ObservableSource passWhenReady(Observable source, Boolean ready) throws Exception {
        return source;
    }

    /**
     * Runs query.eventId as raw SQL and reports whether the first column of the first row is above
     * zero; no row gives false. The callable runs on whichever thread delivers the ready signal,
     * which is the subscriber's own thread if the database is already open. single(false) also
     * gives false if the stream completes empty.
     */
    public Single<Boolean> countEvents(final EventQuery query) {
        return filterReady(Observable.fromCallable(() -> {
            SimpleSQLiteQuery simpleQuery = new SimpleSQLiteQuery(query.eventId, null);
            long j = 0;
            Cursor cursor = ((AppEventDao_Impl) this.dao).database.query(simpleQuery);
            try {
                if (cursor.moveToFirst()) {
                    j = cursor.getLong(0);
                }
                return j > 0;
            } finally {
                cursor.close();
            }
        })).single(false);
    }

    // Delays the source until the database has been opened
    public final <T> Observable<T> filterReady(Observable<T> source) {
        // take(1) stops after the first true, so the source is subscribed only once even if ready
        // is emitted again.
        return this.databaseReady.filter(ready -> ready).take(1).flatMap(new BooleanGate<>(source));
    }

    /**
     * Loads on the scheduler thread; a missing event yields an empty OptionalValue rather than
     * null.
     */
    public Single<OptionalValue<AppEventInfo>> getEvent(final String name) {
        return filterReady(Observable.fromCallable(() -> {
            AppEventInfo loadEvent = this.dao.loadEvent(name);
            return loadEvent == null ? OptionalValue.<AppEventInfo>empty() : new OptionalValue<>(loadEvent);
        }).subscribeOn(scheduler)).single(OptionalValue.<AppEventInfo>empty());
    }

    /**
     * The holder class is initialized on the first call, so the shared instance and its pipeline
     * subscription are created lazily and once.
     */
    public static AppEventStore getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
