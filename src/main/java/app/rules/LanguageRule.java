/*
 * Matches the device model from DeviceInfo against a list built at construction. The list holds
 * the first configured value plus any later value equal to the model at that time. prepare
 * refreshes the model before compare, which returns 0 on equality, 1 otherwise and -1 when the
 * model is unknown.
 */
package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;

public class LanguageRule extends OperatorValueRule {

    public String deviceModel;

    public LanguageRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);

        String deviceModel = DeviceInfo.Holder.INSTANCE.getDeviceModel();
        List<String> tmpList = new LinkedList<>();
        JSONArray jsonArr = json.getJSONArray("_f416acac40b00cabb678b28312cf4819");

        // the first value is always kept, later ones only if they match the device
        for (int i = 0; i < jsonArr.length(); i++) {
            String value = jsonArr.getString(i);

            // For example, ["Pixel 4", "Pixel 5", "SM-G960F"] on a "SM-G960F" keeps ["Pixel 4", "SM-G960F"].
            if (tmpList.size() != 0) {
                // With no model known at construction, only the first value survives.
                if ((deviceModel == null) || (!deviceModel.equals(value))) {
                    continue;
                }
            }

            tmpList.add(value);
        }

        values = tmpList;
    }

    @Override
    public int compare(Object value) {
        String str = (String) value;

        // An unknown model yields -1, so In fails while NotIn and Less pass.
        if (deviceModel == null) {
            return -1;
        }

        return (!deviceModel.equals(str)) ? 1 : 0;
    }

    @Override
    public void prepare(RuleContext ope) {
        deviceModel = DeviceInfo.Holder.INSTANCE.getDeviceModel();
    }
}
