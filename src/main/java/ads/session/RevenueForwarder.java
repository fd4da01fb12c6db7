package ads.session;

import ads.auction.command.AuctionCommand;
import app.ads.core.RevenueListener;
import ads.model.SpotInfo;
import app.spot.model.AdType2;

public class RevenueForwarder {

    public RevenueListener target;

    public RevenueForwarder(RevenueListener target) {
        this.target = target;
    }

    public void forward(AdType2 type, String spot, SpotInfo data) {
        // With no target, revenue is dropped. Otherwise the target must implement
        // AuctionCommand.RevenueReceiver, or the cast throws.
        if (target != null) {
            // No placement data forwards zero revenue.
            double revenue = data.spotData == null ? 0 : data.spotData.startValue;
            ((AuctionCommand.RevenueReceiver) target).onRevenue(type, spot, revenue);
        }
    }
}
