/*
 * Holds one placement's identity, display strings, type, element groups, start and end values,
 * per-action map and attached rules. Rules read id from it, and SpotEvent.create copies id, name
 * and type.
 */
package app.spot.model;

import app.rules.Rule;
import ad.action.ActionType;
import ad.action.AdAction;
import ad.element.ElementGroups;

import java.util.List;
import java.util.Map;

public class Placement {

    public String id;
    public String name;
    public String url;
    public String title;
    public SpotType type;

    public List<ElementGroups> spotRules;
    public double startValue;
    public double endValue;

    public Map<ActionType, AdAction> attributes;
    public List<Rule> rules;

    public List<ElementGroups> getSpotRules() {
        return spotRules;
    }
}
