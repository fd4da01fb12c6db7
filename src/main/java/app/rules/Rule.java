/*
 * Base of the rule hierarchy and the factory for it. parse reads a type string from config,
 * rewrites a stateManager entry whose strategy is TrackID to the TrackID type, then builds a
 * concrete subclass with a fixed priority and records the final type on it. Subclasses decide
 * through matches whether a placement passes for a context, and getPriority supplies the ordering
 * key for PriorityComparator.
 */
package app.rules;

import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Rule {

    /**
     * Only parse sets this, after construction, so it stays null on rules built directly through a
     * constructor.
     */
    public String type;
    public int priority;

    /**
     * config is accepted for subclasses; this base stores only the priority.
     */
    public Rule(JSONObject config, int priority) throws JSONException {
        this.priority = priority;
    }

    public static Rule parse(JSONObject config) throws JSONException {
        // getString throws JSONException when the type key is absent, so every config passed here
        // must carry it.
        String type = config.getString("_8038afedb5daa222b23f6be0b6f00b95");
        // a state manager rule carrying a TrackID value is treated as a TrackID rule
        if (type.equals("stateManager")) {
            String strategy = config.optString("_a4fea73c3bf1e267ebe8cbbba0944582");
            // The rewrite has to happen before the switch; without it these configs would reach
            // the stateManager case and build an EventCountRule.
            if ("TrackID".equals(strategy)) {
                type = "TrackID";
            }
        }

        Rule rule = null;

        // Each case hard-codes the constructor's priority, from 1 to 5, and several types share a
        // value. Any unlisted type leaves rule null, which callers such as OrRule and NotRule
        // handle.
        switch (type) {
            case "advertisingId":
                rule = new ListedValueRule(config, 2);
                break;
            case "userSegment":
                rule = new VersionCodeRule(config, 1);
                break;
            case "delay":
                rule = new DaysSinceEventRule(config, 3);
                break;
            case "clicksPerApplication":
                rule = new OccurrenceCountRule(config, 4);
                break;
            case "event":
                rule = new EventOccurrenceRule(config, 3);
                break;
            case "not":
                rule = new NotRule(config, 5);
                break;
            case "or":
                rule = new OrRule(config, 5);
                break;
            case "targetVersions":
                rule = new AppBuildNameRule(config, 2);
                break;
            case "targetCountries":
                rule = new CountryRule(config, 1);
                break;
            case "launchDate":
                rule = new LaunchDateRule(config, 1);
                break;
            case "installDate":
                rule = new InstallDateRule(config, 2);
                break;
            case "applicationDelay":
                rule = new DaysSinceFirstSeenRule(config, 4);
                break;
            case "sessionRun":
                rule = new LaunchCountRule(config, 1);
                break;
            case "impressions":
                rule = new ImpressionsRule(config, 3);
                break;
            case "sdkVersion":
                rule = new AppVersionNameRule(config, 2);
                break;
            case "deviceModel":
                rule = new LanguageRule(config, 2);
                break;
            case "timeAfterFirstRun":
                rule = new TimeSinceInstallRule(config, 1);
                break;
            case "timeAfterLastRun":
                rule = new TimeSinceLastOpenRule(config, 1);
                break;
            case "scheduler":
                rule = new SchedulerRule(config, 1);
                break;
            case "advertisementApplication":
                rule = new AdvertisementApplicationRule(config, 5);
                break;
            case "stingyUsers":
                rule = new StingyUserRule(config, 5);
                break;
            case "serverData":
                rule = new PrefValueRule(config, 2);
                break;
            case "osTargetVersions":
                rule = new OsVersionRule(config, 1);
                break;
            case "stateManager":
                rule = new EventCountRule(config, 5);
                break;
            case "TrackID":
                rule = new TrackIdRule(config, 1);
                break;
        }

        if (rule != null) {
            // The stored type is the rewritten one, so a stateManager config with TrackID strategy
            // ends up with type TrackID.
            rule.type = type;
        }
        return rule;
    }

    public int getPriority() {
        return priority;
    }

    public abstract boolean matches(Placement placement, RuleContext context);
}
