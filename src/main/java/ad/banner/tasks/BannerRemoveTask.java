/*
 * Executed by BannerCloseClickListener: calls ToasterBanner.b on the listener's banner and then
 * disappear, the reverse of BannerDisappearTask's order; returns null.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;

public class BannerRemoveTask extends CrashReportTemplate {

    public final BannerCloseClickListener holder;

    public BannerRemoveTask(final BannerCloseClickListener holder) {
        this.holder = holder;
    }

    @Override
	public Object process() throws Exception {
        com.smaato.soma.ToasterBanner.b(holder.banner);
        holder.banner.disappear();
		return null;
    }

}
