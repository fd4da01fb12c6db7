/*
 * Runnable that calls the connector's j, then reports the view c_4 as viewable exactly when its
 * visibility is 0, which is View.VISIBLE.
 */
package app.mraid;

import com.smaato.soma.internal.connector.MraidConnector;

public class ViewableStateUpdater implements Runnable {

    public final MraidConnector connector;

    public ViewableStateUpdater(MraidConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.j();
        connector.notifyViewableStateChanged(connector.c_4.getVisibility() == 0);
    }
}
