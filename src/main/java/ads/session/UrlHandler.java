/*
 * URL hook for ad actions. handleUrl returns false for every URL, null included, and
 * InstanceHolder provides a shared instance created with no owner.
 */
package ads.session;

import android.net.Uri;

import ad.action.AdAction;

import com.brivirel.am3.model.SpotHolder;

public class UrlHandler {

    public UrlHandler(Placeholder owner) {
    }

    public boolean handleUrl(AdAction adAction, SpotHolder spot, String url) {
        if (url == null) {
            return false;
        }
        Uri.parse(url).getScheme();
        return false;
    }

    public static final class InstanceHolder {
        public static final UrlHandler instance = new UrlHandler(null);
    }
}
