/*
 * Observable state shared by the interstitial logic, holding flags for premium, pause, active
 * session, the ads message and session disablement. It also holds the held command and counters
 * for shown ads and auctions. Each setter, recordAdShown and reset call setChanged and then
 * notifyObservers, so observers such as CommandProcessor hear about each change. The one exception
 * is setActiveUserSession, which stays silent when the value is unchanged. Show decisions read
 * enablement, interval and per-session limits from AdsOptimizer's interstitial config.
 * recordAdShown advances the count and timestamp those limits are checked against. The fields are
 * public, and a direct write such as AuctionCommand's auctionCount++ notifies no one.
 */
package app.ads.interhelper.processor;

import ads.auction.command.Command;

import app.ads.optimizer.AdsOptimizer;
import app.config.inter.InterConfig;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import java.util.Observable;

public class InterstitialState extends Observable {

    public boolean disabledForSession;
    public boolean adsMessageShown;
    public boolean premium;
    public boolean paused;
    public Command heldCommand;
    public int adsShownCount;
    public long lastAdTimestamp;
    public boolean activeUserSession;
    public int auctionCount;

    public InterstitialState() {
    }

    /**
     * Premium, heldCommand and activeUserSession keep their values across a reset.
     */
    public void reset() {
        disabledForSession = false;
        adsMessageShown = false;
        paused = false;
        adsShownCount = 0;
        lastAdTimestamp = 0;
        auctionCount = 0;
        // notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

    public boolean canShowForSpot(String name) {
        // Force is always false here, so the config and event enablement checks always apply.
        return shouldShowInterstitial(name, false);
    }

    private boolean shouldShowInterstitial(final String name, boolean force) {
        final InterConfig interConfig = AdsOptimizer.instance.interstitialConfig();
        // If the config or the event is disabled, the result is false without checking the
        // interval or the limit.
        if (!force && (!interConfig.isEnabled()
                || !interConfig.isEventEnabled(name))) {
            InterHelperLogger.debug("[event = %s]:skipped [interAdsEnabled = %s], [spotEnabled = %s]",
                    name, interConfig.isEnabled(), interConfig.isEventEnabled(name));
            return false;
        }

        boolean ok = isIntervalAllowed();
        InterHelperLogger.debug("[event = %s]:%s", name, ok ? "allowed" : "skipped");

        return ok;
    }

    boolean isIntervalAllowed() {
        final InterConfig interConfig = AdsOptimizer.instance.interstitialConfig();
        // Before any ad, lastAdTimestamp is 0, so the interval equals the current epoch time and
        // normally passes the interval check.
        long interval = System.currentTimeMillis() - lastAdTimestamp;
        // For example, with adsInterval 60000, an ad shown 45000 ms ago gives false. At 60000 ms
        // or more, the result is true only if the per-session limit has not been reached.
        boolean ok = (System.currentTimeMillis() - lastAdTimestamp >= AdsOptimizer.instance.interstitialConfig().getAdsInterval()) &&
                !hasReachedLimit();
        InterHelperLogger.debug("[interShowed %d of %d], [%d of %d ms]", adsShownCount, interConfig.getAdsPerSession(), interval, interConfig.getAdsInterval());
        return ok;
    }

    boolean hasReachedLimit() {
        // The comparison uses >=, so with adsPerSession 3 the third shown ad reaches the limit,
        // and adsPerSession 0 blocks every ad.
        return adsShownCount >= AdsOptimizer.instance.interstitialConfig().getAdsPerSession();
    }

    /**
     * A full-screen ad may show now: no premium, not paused, in an active session, and the interval
     * and the per-session limit allow it.
     */
    public boolean shouldShowFullscreenAd() {
        return !premium && !paused && activeUserSession && isIntervalAllowed();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        setChanged();
        notifyObservers();
    }

    public void setActiveUserSession(boolean hasActiveUserSession) {
        // This early return skips notification for an unchanged value, while the other setters
        // notify even then.
        if (this.activeUserSession == hasActiveUserSession) {
            return;
        }

        this.activeUserSession = hasActiveUserSession;
        setChanged();
        notifyObservers();
    }

    void setAdsMessageShown(boolean adsMessageShown) {
        this.adsMessageShown = adsMessageShown;
        setChanged();
        notifyObservers();
    }

    public void recordAdShown() {
        this.adsShownCount++;
        // The timestamp and count written here are what isIntervalAllowed and hasReachedLimit
        // compare against.
        lastAdTimestamp = System.currentTimeMillis();

        setChanged();
        notifyObservers();
    }

    public void setHeldCommand(Command heldCommand) {
        this.heldCommand = heldCommand;
        setChanged();
        notifyObservers();
    }

    public void setPremium(boolean premium) {
        this.premium = premium;

        setChanged();
        notifyObservers();
    }

    public void setDisabledForSession(boolean disabledForSession) {
        this.disabledForSession = disabledForSession;
        setChanged();
        notifyObservers();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("State{");
        sb.append("mDisabledForCurrentSession=").append(disabledForSession);
        sb.append(", mAdsAppMessageShowed=").append(adsMessageShown);
        sb.append(", mPremium=").append(premium);
        sb.append(", mPaused=").append(paused);
        sb.append(", mHeldCommand=").append(heldCommand);
        sb.append(", mAdsShowedTimes=").append(adsShownCount);
        sb.append(", mLastAdTimestamp=").append(lastAdTimestamp);
        sb.append(", mActiveUserSession=").append(activeUserSession);
        sb.append(", mAuctionCount=").append(auctionCount);
        sb.append('}');
        return sb.toString();
    }
}
