/*
 * Passes a placement only while a stored per-placement counter stays below a configured threshold.
 * The constructor reads the threshold and basis from config. matches loads the record for the
 * context label and placement id, picks a counter by basis, and fails once that counter reaches
 * count.
 */
package app.rules;

import app.attribution.DeviceInfo;
import app.db.RecordDao;
import app.spot.model.Placement;
import app.spot.model.SpotEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionsRule extends Rule {

    public CountBasis unit;
    public int count;

    public ImpressionsRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
        // A missing count reads as 0, and a missing or unknown basis label leaves unit null.
        this.count = config.optInt("_6e4c8e27a36841b9f7d7a50b2af13232");
        this.unit = CountBasis.fromLabel(config.optString("_2ad44a4b687ec42628ef236d57eb5989"));
    }

    @Override
    public boolean matches(Placement placement, RuleContext context) {
        boolean r = true;
        // With no basis, the rule fails for every placement.
        if (unit == null) {
            r = false;
        } else {
            SpotEvent record = RecordDao.load(context.getLabel(), placement.id);
            if (record == null) {
                // With no stored record, the rule passes only for a positive count: count 0 fails
                // and count 3 passes.
                if (count <= 0) {
                    r = false;
                }
            } else {
                int n = 0;
                if (unit == CountBasis.Absolute) {
                    n = record.shown;
                } else if (DeviceInfo.Holder.INSTANCE.getVersionCode() == record.level) {
                    n = record.clicked;
                }

                // Example: Absolute with shown 5 and count 5 fails, while shown 4 passes.
                if (n >= count) {
                    r = false;
                }
            }
        }
        return r;
    }
}
