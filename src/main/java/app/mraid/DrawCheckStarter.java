/*
 * Runnable that starts a new DrawCheckTask each time it runs.
 */
package app.mraid;

public final class DrawCheckStarter implements Runnable {

    @Override
    public void run() {
        new DrawCheckTask(this).execute();
    }
}
