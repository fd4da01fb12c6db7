/*
 * Orientation values, each pairing a lowercase label with an integer code: -1 for none, 1 for
 * portrait and 0 for landscape.
 */
package app.mraid;

public enum Orientation {
    NONE("none", -1),
    PORTRAIT("portrait", 1),
    LANDSCAPE("landscape", 0);

    public final String label;
    public final int code;

    Orientation(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
