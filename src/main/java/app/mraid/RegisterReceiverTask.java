/*
 * Stores the context and connector on the receiver, then registers the receiver with that context
 * for configuration-change broadcasts.
 */
package app.mraid;

import android.content.Context;
import android.content.IntentFilter;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.connector.MraidConnector;

public class RegisterReceiverTask extends CrashReportTemplate {

    public final ConfigurationReceiver receiver;

    public final Context context;

    public final MraidConnector connector;

    public RegisterReceiverTask(ConfigurationReceiver receiver, Context context, MraidConnector connector) {
        this.receiver = receiver;
        this.context = context;
        this.connector = connector;
    }

    @Override
    public Object process() throws Exception {
        ConfigurationReceiver.setContext(receiver, context);
        ConfigurationReceiver.setConnector(receiver, connector);
        // A null context skips registration but still leaves the connector stored; a later
        // UnregisterReceiverTask then has nothing to unregister and only clears the connector.
        if(ConfigurationReceiver.getContext(receiver) != null) {
            ConfigurationReceiver.getContext(receiver).registerReceiver(receiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        }

        return null;
    }
}
