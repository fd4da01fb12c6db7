/*
 * Runnable holding only a GC flag, which it passes to a GcTask when run; the task argument is not
 * stored.
 */
package ad.banner.tasks;

public class GcRunnable implements Runnable {

    public final boolean gcNeeded;

    public GcRunnable (final BannerLoadThreadTask tash, final boolean forced) {
        gcNeeded = forced;
    }

    @Override
    public void run() {
        new GcTask(this).execute();
    }
}
