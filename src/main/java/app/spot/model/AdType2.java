/*
 * Enumerates three ad kinds, each pairing a key string with a shorter label.
 */
package app.spot.model;

public enum AdType2 {

    AUTO("am3auto", "auto"),
    AD("am3advertising", "ad"),
    CUSTOM("am3custom", "custom");

    public String key;
    public String label;

    AdType2(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
