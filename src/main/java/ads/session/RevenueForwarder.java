/*
 * Passes a spot's revenue to an EcpmCallback, using the placement's start value or 0 when
 * placement data is missing, the same fallback SpotInfo.getRevenue uses.
 */
package ads.session;

import ads.model.EcpmCallback;
import ads.model.SpotInfo;
import app.spot.model.AdType2;

public class RevenueForwarder {

    public EcpmCallback target;

    public RevenueForwarder(EcpmCallback target) {
        this.target = target;
    }

    public void forward(AdType2 type, String spot, SpotInfo data) {
        // With no target, revenue is dropped.
        if (target != null) {
            double revenue = data.spotData == null ? 0 : data.spotData.startValue;
            target.onEcpmComputed(type, spot, revenue);
        }
    }
}
