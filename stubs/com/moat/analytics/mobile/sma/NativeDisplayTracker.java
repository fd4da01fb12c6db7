/* Stand-in for the Moat analytics tracker bundled in the Smaato SDK (not served by any registry): only the members the project calls. */
package com.moat.analytics.mobile.sma;

public interface NativeDisplayTracker {
    enum MoatUserInteractionType { TOUCH }
}
