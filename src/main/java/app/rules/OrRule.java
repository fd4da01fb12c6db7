/*
 * Matches when at least one nested rule matches. The constructor parses each array element through
 * Rule.parse and keeps only the non-null results. matches checks them in order and stops at the
 * first hit.
 */
package app.rules;

import app.spot.model.Placement;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrRule extends Rule {

    public List<Rule> rules = null;

    public OrRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
        JSONArray a = config.getJSONArray("_180c0bd50cd753a776e01a94304823b9");
        rules = new LinkedList<Rule>();
        for (int i = 0; i < a.length(); i++) {
            Rule r = Rule.parse(a.getJSONObject(i));
            // Unknown types parse to null and are dropped, so they never count toward the OR.
            if (r != null) {
                rules.add(r);
            }
        }
    }

    @Override
    public boolean matches(Placement placement, RuleContext context) {
        boolean r = true;
        // If rules is set to null the rule matches, but an empty list gives false because the loop
        // never runs.
        if (rules != null) {
            // return => OR
            r = false;
            for (Rule rule : rules) {
                if (rule.matches(placement, context)) {
                    r = true;
                    break;
                }
            }
        }
        return r;
    }
}
