/*
 * Enumerates the two counting bases a config string can select; each constant holds the label that
 * fromLabel matches.
 */
package app.rules;

public enum CountBasis {

    Absolute("absolute"),
    Relative("relative");

    public String label;

    CountBasis(String s) {
        label = s;
    }

    /**
     * Returns null for a null or unrecognised label, so callers must treat null as having no
     * basis.
     */
    public static CountBasis fromLabel(String s) {
        if (s == null) {
            return null;
        }
        for (CountBasis e : values()) {
            if (e.label.equals(s)) {
                return e;
            }
        }
        return null;
    }
}
