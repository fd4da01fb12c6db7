/*
 * Stateless class whose constructor takes an AbstractAlertView and keeps no reference to it.
 */
package ad.banner.tasks;

import com.smaato.soma.AbstractAlertView;

public class AlertPlaceholder {
    public AlertPlaceholder(final AbstractAlertView view) {}
}
