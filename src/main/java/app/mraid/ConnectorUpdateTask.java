/*
 * Runnable that only calls k on the given MRAID connector; a null connector fails when the task is
 * run, not when it is built.
 */
package app.mraid;

import com.smaato.soma.internal.connector.MraidConnector;

public class ConnectorUpdateTask implements Runnable {

    public final MraidConnector connector;

    public ConnectorUpdateTask(final MraidConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.k();
    }
}
