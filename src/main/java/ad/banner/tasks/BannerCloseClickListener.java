/*
 * Click handler for a ToasterBanner that, on any click, executes a BannerRemoveTask, which reads
 * the banner back from this listener.
 */
package ad.banner.tasks;

import android.view.View;

import com.smaato.soma.ToasterBanner;

public class BannerCloseClickListener implements View.OnClickListener {

    public final ToasterBanner banner;

    public BannerCloseClickListener(final ToasterBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        new BannerRemoveTask(this).execute();
    }
}
