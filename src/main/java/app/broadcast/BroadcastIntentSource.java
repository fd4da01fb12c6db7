/*
 * Turns a BroadcastReceiver into an RxJava Observable of Intents. create wraps a new source in
 * Observable.create. On subscribe, the source stores the emitter, registers its forwarding
 * receiver with the filter and sets itself as the emitter's disposable. Disposing unregisters the
 * receiver and nulls it, which isDisposed then reports.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BroadcastIntentSource implements ObservableOnSubscribe<Intent>, Disposable {

    /**
     * Holds the application context weakly; if the reference has been cleared, both registration
     * and unregistration are skipped and no intents arrive.
     */
    public final WeakReference<Context> contextRef;

    public final IntentFilter filter;
    public Emitter<? super Intent> observer;

    public BroadcastReceiver receiver;

    /**
     * Create {@link Observable<Intent>} to emmit {@link Intent} objects.
     *
     * @param context {@link Context}
     * @param filter  {@link IntentFilter} as a source to listen to.
     * @return {@link Observable<Intent>} that will emmit {@link Intent} objects.
     */
    public static ObservableSource<Intent> create(Context context, IntentFilter filter) throws Exception {
        // Each call builds a new source with its own receiver.
        return Observable.create(new BroadcastIntentSource(context, filter));
    }

    public BroadcastIntentSource(Context context, IntentFilter filter) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.filter = filter;
        // The receiver calls back into this source and forwards each intent to observer.
        receiver = new IntentForwardReceiver(this);
    }

    @Override public void dispose() {
        final Context preThis = contextRef != null ? contextRef.get() : null;
        if (preThis != null && receiver != null) {
            preThis.unregisterReceiver(receiver);
        }
        // Nulling the receiver marks the source disposed, as isDisposed reports.
        receiver = null;
    }

    @Override public boolean isDisposed() {
        return receiver == null;
    }

    @Override public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
        // The emitter is stored before registering, so an intent delivered right after
        // registration already has somewhere to go.
        observer = emitter;
        final Context preThis = contextRef != null ? contextRef.get() : null;
        if (preThis != null) {
            preThis.registerReceiver(receiver, filter);
        }
        // Setting this as the emitter's disposable means disposing the subscription unregisters
        // the receiver.
        emitter.setDisposable(this);
    }
}
