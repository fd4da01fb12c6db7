/*
 * Turns messages posted to a given Looper into HelpContentLoader calls, so loading can be
 * requested from any thread and runs on that looper's thread. The what code selects the source: 1
 * loads the web version with a null locale, 4 the web version in "en", 2 the cache, and 3 the
 * resources in the current language from LocaleUtils. Other codes are only logged.
 */
package help.web;

import app.base.locale.LocaleUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HelpMessageHandler extends Handler {

    public final HelpContentLoader callback;

    public HelpMessageHandler(Looper looper, HelpContentLoader callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        HelpLogger.logDebug("# handleMessage: " + message.what);
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                HelpLogger.logDebug("# what == CACHE");
                callback.loadCache();
                break;
            case 3:
                HelpLogger.logDebug("# what == RES");
                callback.loadResources(LocaleUtils.getLanguage());
                break;
            case 1:
                HelpLogger.logDebug("# what == WEB");
                callback.loadWeb(null);
                break;
            case 4:
                HelpLogger.logDebug("# what == WEB_DEFAULT");
                callback.loadWeb("en");
                break;
        }
    }
}
