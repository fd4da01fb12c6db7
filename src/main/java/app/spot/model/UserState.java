/*
 * Aggregates a user's country, segments, attributes, run times, seen ids, spots, type conditions,
 * weights, score and two flags; only setSpots and three getters add behaviour.
 */
package app.spot.model;

import app.spot.rule.attribute.Attribute;

import com.brivirel.am3.model.Spot;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserState {

    public String country;
    public List<String> segments;

    public Map<String, Attribute> attributes;

    public long lastRun;
    public long installTime;
    /**
     * seenIds starts as an empty set, while the other collections stay null until assigned.
     */
    public Set<String> seenIds = new HashSet<>();
    public Map<String, Spot> spots;

    public List<List<SpotType>> conditions;
    public Map<SpotType, Double> weights;
    public double score;

    public boolean premium;
    public boolean flagged = false;

    public void setSpots(Map<String, Spot> spots) {
        this.spots = spots;
    }

    public boolean isPremium() {
        return premium;
    }

    public Map<String, Attribute> getAttributes() {
        return attributes;
    }
}
