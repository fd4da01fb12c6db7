/*
 * Per-spot holder whose revenue is the placement's start value, or zero when no placement data has
 * been set.
 */
package ads.model;

import app.spot.model.AdType2;
import app.spot.model.Placement;

import com.brivirel.am3.model.Spot;

public class SpotInfo {
    public Spot spot;
    public String spotName;
    public Placement spotData;
    public boolean enabled;

    public SpotInfo(AdType2 type, String spotName) {
        this.spotName = spotName;
    }

    public double getRevenue() {
        return spotData == null ? 0 : spotData.startValue;
    }
}
