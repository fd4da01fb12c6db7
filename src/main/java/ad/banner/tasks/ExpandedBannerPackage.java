/*
 * AbstractBannerPackage subclass built from an ExpandedBannerActivity that it does not store; its
 * b override returns null for every banner, width and display flag.
 */
package ad.banner.tasks;

import com.smaato.soma.ExpandedBannerActivity;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.AbstractBannerPackage;

public class ExpandedBannerPackage extends AbstractBannerPackage {

    public ExpandedBannerPackage(ExpandedBannerActivity activity) {
        super();
    }

    @Override
    public String b(final ReceivedBannerInterface banner, int screen_width, int width, boolean display) { return null; }
}
