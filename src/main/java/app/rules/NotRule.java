/*
 * Inverts one nested rule parsed from config.
 */
package app.rules;

import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public class NotRule extends Rule {

    public Rule inner;

    public NotRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
        this.inner = Rule.parse(config.getJSONObject("_371cd917a56275c7a2ea2e0871af5a84"));
    }

    @Override
    public boolean matches(Placement placement, RuleContext context) {
        // A null inner rule, which parse returns for an unknown type, makes this rule match
        // instead of fail.
        return inner == null || !inner.matches(placement, context);
    }
}
