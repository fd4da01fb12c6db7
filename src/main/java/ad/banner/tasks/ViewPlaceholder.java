/*
 * Stateless class whose constructor takes a BaseView and keeps no reference to it.
 */
package ad.banner.tasks;

import com.smaato.soma.BaseView;

public class ViewPlaceholder {
    public ViewPlaceholder(final BaseView view) {}
}
