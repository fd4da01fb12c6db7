package app.billing.premium;

import io.reactivex.functions.Consumer;

/**
 * IgnoreErrorConsumer is an implementation of {@link Consumer} that does nothing.
 * It should be used when an error of a subscription call is negligible and
 * there is no reason to process it.
 */
public final class IgnoreErrorConsumer implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) {
        // errors are ignored
    }
}
