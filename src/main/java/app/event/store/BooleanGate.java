/*
 * Function used by filterReady's flatMap: for each ready value it calls
 * AppEventStore.passWhenReady and hands back the stored source.
 */
package app.event.store;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class BooleanGate<T> implements Function {
    private final Observable<T> source;

    public BooleanGate(Observable<T> source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Observable<T> source = this.source;
        AppEventStore.passWhenReady(source, (Boolean) obj);
        return source;
    }
}
