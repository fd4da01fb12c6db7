/*
 * Turns broadcasts that match an IntentFilter into an RxJava Observable. Subscribing registers a
 * ScreenReceiver on the application context and keeps the emitter; the receiver pushes each
 * matching Intent to that emitter, and disposing the subscription unregisters the receiver. The
 * application context is held weakly, so once it is gone both registration and unregistration are
 * skipped.
 */
package app.sessiontracker;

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

public class ScreenEventSource implements ObservableOnSubscribe<Intent>, Disposable {

    public final WeakReference<Context> contextRef;
    public BroadcastReceiver receiver;
    public final IntentFilter filter;
    public Emitter<? super Intent> emitter;

    public static ObservableSource<Intent> create(Context context, IntentFilter filter) throws Exception {
        return Observable.create(new ScreenEventSource(context, filter));
    }

    public ScreenEventSource(Context context, IntentFilter filter) {
        // The application context outlives any single activity, so the registration is not tied to
        // the caller's screen.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.filter = filter;
        this.receiver = new ScreenReceiver(this);
    }

    @Override
    public void subscribe(ObservableEmitter<Intent> emitter) throws Exception {
        this.emitter = emitter;
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().registerReceiver(receiver, filter);
        }
        // Disposing the subscriber's subscription now calls dispose below.
        emitter.setDisposable(this);
    }

    @Override
    public void dispose() {
        if (contextRef != null && contextRef.get() != null) {
            if (receiver != null) {
                contextRef.get().unregisterReceiver(receiver);
            }
        }
        // isDisposed reads a null receiver as disposed.
        receiver = null;
    }

    @Override
    public boolean isDisposed() {
        return receiver == null;
    }
}
