/*
 * Blocks a placement only when its url carries an id query parameter naming an installed package;
 * a missing url or a missing id lets it through.
 */
package app.rules;

import android.content.pm.PackageManager;
import android.net.Uri;

import ads.session.AdsSdk;
import app.spot.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a placement unless the application it advertises (the "id" of its store url) is
 * already installed.
 */
public class AdvertisementApplicationRule extends Rule {

    public AdvertisementApplicationRule(JSONObject config, int priority) throws JSONException {
        super(config, priority);
    }

    @Override
    public boolean matches(Placement placement, RuleContext context) {
        if (placement.url == null) {
            return true;
        }
        String packageName = Uri.parse(placement.url).getQueryParameter("id");
        if (packageName == null) {
            return true;
        }
        try {
            // getPackageInfo returns only for an installed package and throws
            // NameNotFoundException otherwise.
            AdsSdk.context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
