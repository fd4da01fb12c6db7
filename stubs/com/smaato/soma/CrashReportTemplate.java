/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;

public abstract class CrashReportTemplate {

    public abstract Object process() throws Exception;

    /** Runs process(); a failure is logged and gives null instead of reaching the caller. */
    public Object execute() {
        try {
            return process();
        } catch (Exception e) {
            Debugger.showLog(new LogMessage(getClass().getSimpleName(), String.valueOf(e), 1, DebugCategory.ERROR));
            return null;
        }
    }
}
