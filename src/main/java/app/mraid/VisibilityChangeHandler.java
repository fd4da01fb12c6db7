/*
 * Web view visibility listener that passes a new visibility to the connector only when it differs
 * from the connector's field k, so a report equal to k is dropped.
 */
package app.mraid;

import com.smaato.soma.internal.connector.MraidConnector;
import com.smaato.soma.internal.views.CustomWebView;

public class VisibilityChangeHandler implements CustomWebView.OnVisibilityChangedListener {

    public final MraidConnector connector;

    public VisibilityChangeHandler(final MraidConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        if (connector.k != visible) {
            connector.notifyViewableStateChanged(visible);
        }
    }
}
