/*
 * Enumerates six spot kinds, each with identical key and label strings.
 */
package app.spot.model;

public enum SpotType {

    CROSS_PROMO("cross", "cross"),
    RATE("rate", "rate"),
    UP_SELL("up-sell", "up-sell"),
    PAID_ADS("paid-ads", "paid-ads"),
    CUSTOM("custom", "custom"),
    BLOCKING("blocking", "blocking");

    public String key;
    public String label;

    SpotType(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Returns null when no key matches, including a null key, because equals on a constant's key
     * is false for null.
     */
    public static SpotType fromKey(String key) {
        for (SpotType e : values()) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }
}
