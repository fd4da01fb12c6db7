package app.attribution;

import b.s;
import b.v;

public final class EmptyCallback implements s.b_2 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    private EmptyCallback() {
    }

    @Override
    public final void a(s task, v result) {
    }
}
