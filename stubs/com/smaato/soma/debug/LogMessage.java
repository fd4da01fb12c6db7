/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.debug;

public class LogMessage {
    public final String tag;
    public final String message;
    public final int level;
    public final DebugCategory category;

    public LogMessage(String tag, String message, int level, DebugCategory category) {
        this.tag = tag;
        this.message = message;
        this.level = level;
        this.category = category;
    }
}
