/*
 * Singleton Bolts handler for unobserved task exceptions. Its callback does nothing, so those
 * exceptions are dropped without logging.
 */
package app.attribution;

import bolts.Task;
import bolts.UnobservedTaskException;

public final class EmptyCallback implements Task.UnobservedExceptionHandler {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    private EmptyCallback() {
    }

    @Override
    public final void unobservedException(Task<?> task, UnobservedTaskException result) {
    }
}
