/*
 * Same shape as BannerStateDelegateHolder: the BannerStateDelegateImp argument is not stored.
 */
package ad.banner.tasks;

import com.smaato.soma.BannerStateDelegateImp;

public class DelegateHolder {
    public DelegateHolder(final BannerStateDelegateImp delegate) {}
}
