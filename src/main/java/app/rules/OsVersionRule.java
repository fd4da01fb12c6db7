/*
 * Compares the device SDK version against each configured integer. prepare loads osVersion and
 * must run before compare, which returns the signed difference; for example, SDK 30 against 28
 * gives 2.
 */
package app.rules;

import app.attribution.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OsVersionRule extends IntegerListRule {

    public int osVersion;

    public OsVersionRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
    }
    @Override
    public int compare(Integer item) {
        int n = item;
        return osVersion - n;
    }

    @Override
    public void prepare(RuleContext context) {
        DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
        osVersion = deviceInfo.getSdkVersion();
    }
}
