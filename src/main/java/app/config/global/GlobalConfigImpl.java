/*
 * Mutable holder for the global settings: public fields start at defaults and the getters return
 * them unchanged. GlobalConfigProvider passes a fresh instance to ConfigHolder as its starting
 * value and serves the same fields from whatever instance it holds. equals, hashCode and toString
 * all cover the same seven fields.
 */
package app.config.global;

import io.reactivex.Observable;

public class GlobalConfigImpl implements GlobalConfig {

    /**
     * These defaults apply wherever a fresh instance is used, such as the provider's starting
     * value. Location, viewability and bidding start on; the redirect and consent flags start off.
     */
    public boolean location = true;
    public boolean viewability = true;
    public boolean bidding = true;
    public boolean preventAutoRedirect = false;
    public long preventAutoRedirectDelay = 10000L;
    public boolean autoRedirectWebViewData = false;
    public boolean shouldShowConsent = false;


    @Override
    public boolean getBidding() {
        return bidding;
    }

    @Override
    public boolean getLocation() {
        return location;
    }

    @Override
    public boolean getPreventAutoRedirect() {
        return preventAutoRedirect;
    }

    @Override
    public long getPreventAutoRedirectDelay() {
        return preventAutoRedirectDelay;
    }

    @Override
    public boolean getAutoRedirectWebViewData() {
        return autoRedirectWebViewData;
    }

    @Override
    public boolean getViewability() {
        return viewability;
    }

    @Override
    public boolean getShouldShowConsent() {
        return shouldShowConsent;
    }

    @Override
    public Observable<Integer> observeUpdates() {
        return null;
    }

    /**
     * The classes must match exactly, so an instance never equals a subclass instance, even with
     * identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlobalConfigImpl that = (GlobalConfigImpl) o;

        if (location != that.location) return false;
        if (viewability != that.viewability) return false;
        if (bidding != that.bidding) return false;
        if (preventAutoRedirect != that.preventAutoRedirect) return false;
        if (preventAutoRedirectDelay != that.preventAutoRedirectDelay)
            return false;
        if (autoRedirectWebViewData != that.autoRedirectWebViewData)
            return false;
        return shouldShowConsent == that.shouldShowConsent;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks, so equal instances hash alike; each boolean
        // contributes 1 or 0.
        int result = (location ? 1 : 0);
        result = 31 * result + (viewability ? 1 : 0);
        result = 31 * result + (bidding ? 1 : 0);
        result = 31 * result + (preventAutoRedirect ? 1 : 0);
        // Folds the 64-bit delay into an int by XORing its high and low halves; the default 10000
        // has a zero high half, so it adds 10000 unchanged.
        result = 31 * result + (int) (preventAutoRedirectDelay ^ (preventAutoRedirectDelay >>> 32));
        result = 31 * result + (autoRedirectWebViewData ? 1 : 0);
        result = 31 * result + (shouldShowConsent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GlobalConfigImpl{" +
                "location=" + location +
                ", viewability=" + viewability +
                ", bidding=" + bidding +
                ", preventAutoRedirect=" + preventAutoRedirect +
                ", preventAutoRedirectDelay=" + preventAutoRedirectDelay +
                ", autoRedirectWebViewData=" + autoRedirectWebViewData +
                ", shouldShowConsent=" + shouldShowConsent +
                '}';
    }
}
