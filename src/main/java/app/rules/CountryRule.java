/*
 * Matches the session's country code against listed codes, chiefly for In and NotIn. compare
 * returns 0 on a match and 1 otherwise.
 */
package app.rules;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryRule extends ValueListRule {

    public String countryCode;

    public CountryRule(JSONObject json, int pageNum) throws JSONException {
        super(json, pageNum);
    }

    @Override
    public int compare(String value) {
        String str = value;

        // "WW" matches every country
        if (str.equalsIgnoreCase("WW")) {
            return 0;
        }

        // With no country for the session, only "WW" matches.
        if (countryCode == null) {
            return 1;
        }

        // The comparison ignores case, so "us" equals "US".
        return (!countryCode.equalsIgnoreCase(str)) ? 1 : 0;
    }

    @Override
    public void prepare(RuleContext ope) {
        countryCode = ope.session.spotData.country;
    }
}
