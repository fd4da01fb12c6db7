/*
 * Supplies the app's first-install time, in seconds, as the elapsed value that the inherited
 * time-range check evaluates.
 */
package app.rules;

import app.attribution.DeviceInfo;
import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallDateRule extends TimeRangeRule {

    public InstallDateRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
    }

    @Override
    public long elapsed(Placement placement, RuleContext context) {
        DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
        // Package info must be loaded before firstInstallTime is read, and the millisecond value
        // is divided by 1000.
        deviceInfo.loadPackageInfo();
        long installTime = deviceInfo.packageInfo.firstInstallTime;
        return installTime / 1000; // sec
    }
}
