/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.bannerutilities;

import com.smaato.soma.ReceivedBannerInterface;

public abstract class AbstractBannerPackage {
    private ReceivedBannerInterface banner;
    private boolean ormmaCloseMsgSent;

    /** The markup that shows the banner at the given size. */
    public abstract String b(ReceivedBannerInterface banner, int screenWidth, int width, boolean display);

    public ReceivedBannerInterface getBanner() { return banner; }

    public void setBanner(ReceivedBannerInterface banner) { this.banner = banner; }

    public boolean isOrmmaCloseMsgSent() { return ormmaCloseMsgSent; }

    public void setIsOrmmaCloseMsgSent(boolean sent) { this.ormmaCloseMsgSent = sent; }
}
