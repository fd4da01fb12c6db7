/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActivityIntentHandler {
    private ActivityIntentHandler() {}

    public static void openBrowserApp(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
