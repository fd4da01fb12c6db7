/*
 * Runnable whose run calls onSecondQuartileCompleted on the result of
 * VideoAdDispatcher.a(dispatcher), and does nothing when that result is null.
 */
package app.dispatch2;

import com.smaato.soma.internal.dispatcher.VideoAdDispatcher;

public class SecondQuartileNotifier implements Runnable {

    public final VideoAdDispatcher dispatcher;

    public SecondQuartileNotifier(VideoAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if(VideoAdDispatcher.a(dispatcher) != null) {
            VideoAdDispatcher.a(dispatcher).onSecondQuartileCompleted();
        }
    }
}
