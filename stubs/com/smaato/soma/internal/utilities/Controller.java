/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.utilities;

/** Remembers whether the one-time SDK init has been done. */
public final class Controller {
    private static final Controller INSTANCE = new Controller();
    private boolean shouldInit = true;

    public static Controller getInstance() { return INSTANCE; }

    public boolean isShouldInit() { return shouldInit; }

    public void sdkInitSuccess() { shouldInit = false; }
}
