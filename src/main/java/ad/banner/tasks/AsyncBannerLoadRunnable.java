/*
 * Runnable that AlertShowTask starts on its own thread; it calls asyncLoadNewBanner on view.b of
 * the owning task's view.
 */
package ad.banner.tasks;

public class AsyncBannerLoadRunnable implements Runnable {

    public final AlertShowTask owner;

    public AsyncBannerLoadRunnable (final AlertShowTask asyncBannerLoadTask) {
        this.owner = asyncBannerLoadTask;
    }
    @Override
	public void run() {
        owner.view.b.asyncLoadNewBanner();
    }
}
