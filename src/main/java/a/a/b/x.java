package a.a.b;

/** The project's own static helpers that the files call as {@code a.a.b.x}. */
public final class x {
    private x() {
    }

    /** Puts the drawable in the text view's top compound slot, keeping the other three. */
    public static void a(android.widget.TextView view, android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], drawable, d[2], d[3]);
    }
}
