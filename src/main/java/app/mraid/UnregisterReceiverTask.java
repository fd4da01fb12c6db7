/*
 * Detaches the receiver from its stored context when one is set, then clears the context, and
 * clears the connector in every case.
 */
package app.mraid;

import android.content.Context;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.connector.MraidConnector;

public class UnregisterReceiverTask extends CrashReportTemplate {

    public final ConfigurationReceiver receiver;

    public UnregisterReceiverTask(ConfigurationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Object process() throws Exception {
        if(ConfigurationReceiver.getContext(receiver) != null) {
            ConfigurationReceiver.getContext(receiver).unregisterReceiver(receiver);
            // Clearing the context makes a second unregister skip unregisterReceiver, which
            // Android rejects for a receiver that is not registered.
            ConfigurationReceiver.setContext(receiver, (Context)null);
        }

        ConfigurationReceiver.setConnector(receiver, (MraidConnector)null);
        return null;
    }
}
