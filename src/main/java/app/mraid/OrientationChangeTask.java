/*
 * Handles one broadcast for a ConfigurationReceiver, acting only when the context is an Activity
 * and the intent action is a configuration change.
 */
package app.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.internal.connector.MraidConnectorHelper;

public class OrientationChangeTask extends CrashReportTemplate {

    public final ConfigurationReceiver receiver;

    public final Context context;

    public final Intent intent;

    public OrientationChangeTask(ConfigurationReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public Object process() throws Exception {
        if(context != null && context instanceof Activity && "android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
            int newOrientation = MraidConnectorHelper.a((Activity)context);
            // Example: with stored 1 and new 1 nothing happens; with stored -1 and new 0, 0 is
            // stored and l is called once. With no connector the value is not stored either, so
            // the next broadcast compares against the old value.
            if(newOrientation != ConfigurationReceiver.getOrientation(receiver) && ConfigurationReceiver.getConnector(receiver) != null) {
                ConfigurationReceiver.setOrientation(receiver, newOrientation);
                ConfigurationReceiver.getConnector(receiver).l();
            }
        }
        return null;
    }
}
