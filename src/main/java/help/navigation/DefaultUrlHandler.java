/*
 * Hands web, phone and store links to whatever activity the system picks for an ACTION_VIEW
 * intent, and recognises them only by URL scheme.
 */
package help.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DefaultUrlHandler implements UrlHandler {

    public final Set<String> schemes = new HashSet<>(Arrays.asList("http", "https", "tel", "amzn", "market", "samsungapps"));

    @Override
    public boolean canHandle(Context context, String url) {
        // Only the parsed scheme is compared. A relative URL such as "page.html" has a null scheme
        // and is rejected.
        final Uri uri = Uri.parse(url);
        return schemes.contains(uri.getScheme());
    }

    @Override
    public void handle(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
