/*
 * Contract for claiming and opening a URL. If handle throws, HelpWebViewClient treats the URL as
 * not handled.
 */
package help.navigation;

import android.content.Context;

public interface UrlHandler {

    boolean canHandle(Context context, String url);

    void handle(Context context, String url) throws Exception;
}
