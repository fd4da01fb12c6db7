/*
 * Stateless class whose constructor takes a BaseView.a_2 and keeps no reference to it.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;

public class BaseViewAdapterPlaceholder {
    public BaseViewAdapterPlaceholder(final BaseView.a_2 adapter) {}
}
