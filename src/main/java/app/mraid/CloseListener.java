/*
 * Close callback for a CloseableAdLayout that hands each close to the MRAID connector's
 * onCloseUpdateState, so the connector's state is updated whenever the layout reports a close.
 */
package app.mraid;

import com.smaato.soma.internal.connector.CloseableAdLayout;
import com.smaato.soma.internal.connector.MraidConnector;

public class CloseListener implements CloseableAdLayout.OnCloseCallback {

    public final MraidConnector connector;

    public CloseListener(final MraidConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onClose() {
        connector.onCloseUpdateState();
    }
}
