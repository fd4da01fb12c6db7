/*
 * Broadcast receiver that calls the MRAID connector's l when a configuration broadcast brings a
 * new orientation value. register and unregister each run a task that stores or clears the context
 * and connector and attaches or detaches this receiver with that context. onReceive runs an
 * OrientationChangeTask, which compares the new value with the stored one. The static accessors
 * are how those tasks read and write these fields. Because unregister clears the connector, a
 * broadcast that arrives afterwards changes nothing.
 */
package app.mraid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smaato.soma.internal.connector.MraidConnector;

public class ConfigurationReceiver extends BroadcastReceiver {

    public int orientation;
    public Context context;
    public MraidConnector connector;

    public ConfigurationReceiver() {
        // -1 is the code of Orientation.NONE, so the first broadcast whose value is not -1 counts
        // as a change.
        this.orientation = -1;
    }

    public static int getOrientation(ConfigurationReceiver receiver) {
        return receiver.orientation;
    }

    public static MraidConnector getConnector(ConfigurationReceiver receiver) {
        return receiver.connector;
    }

    public static Context getContext(ConfigurationReceiver receiver) {
        return receiver.context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new OrientationChangeTask(this, context, intent).execute();
    }

    public static int setOrientation(ConfigurationReceiver receiver, int orientation) {
        receiver.orientation = orientation;
        return orientation;
    }

    public static MraidConnector setConnector(ConfigurationReceiver receiver, MraidConnector connector) {
        receiver.connector = connector;
        return connector;
    }

    public static Context setContext(ConfigurationReceiver receiver, Context context) {
        receiver.context = context;
        return context;
    }

    public void register(Context context, MraidConnector connector) {
        new RegisterReceiverTask(this, context, connector).execute();
    }

    public void unregister() {
        new UnregisterReceiverTask(this).execute();
    }
}
