/*
 * Like BannerPlaceholder: no state, and the ToasterBanner given to the constructor is not kept.
 */
package ad.banner.tasks;

import com.smaato.soma.ToasterBanner;

public class BannerPlaceholderThree {
    public BannerPlaceholderThree(final ToasterBanner banner) {}
}
