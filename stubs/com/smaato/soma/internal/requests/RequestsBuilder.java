/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal.requests;

import android.content.Context;
import android.webkit.WebSettings;

public final class RequestsBuilder {
    private static final RequestsBuilder INSTANCE = new RequestsBuilder();
    private String userAgent;

    public static RequestsBuilder getInstance() { return INSTANCE; }

    public String getUserAgent() { return userAgent; }

    public void setUserAgent(Context context) {
        userAgent = WebSettings.getDefaultUserAgent(context);
    }
}
