package a.a.b;

/** The project's own static helpers that the files call as {@code a.a.b.x}. */
public final class x {
    private x() {
    }

    /** A flag as it is logged in event properties. */
    public static String b(boolean value) {
        return value ? "Yes" : "No";
    }
}
