package app.rules;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.DeviceInfo;

/**
 * Raw type, so compare receives Object and casts it to String.
 */
public class LanguageRule extends OperatorValueRule {

    public String language;

    public LanguageRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);

        String deviceLanguage = DeviceInfo.Holder.INSTANCE.getDeviceModel();
        List<String> tmpList = new LinkedList<>();
        JSONArray jsonArr = json.getJSONArray("_f416acac40b00cabb678b28312cf4819");

        // the first value is always kept, later ones only if they match the device
        for (int i = 0; i < jsonArr.length(); i++) {
            String value = jsonArr.getString(i);

            // For example, ["en", "fr", "de"] on a device reporting "de" keeps ["en", "de"].
            if (tmpList.size() != 0) {
                if ((deviceLanguage == null) || (!deviceLanguage.equals(value))) {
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

        if (language == null) {
            // A null value is never equal, so In fails and NotIn matches.
            return -1;
        }

        return (!language.equals(str)) ? 1 : 0;
    }

    @Override
    public void prepare(RuleContext ope) {
        // Reads the same source used to filter the list at construction.
        language = DeviceInfo.Holder.INSTANCE.getDeviceModel();
    }
}
