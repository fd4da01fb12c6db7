package help.navigation;

import android.content.Context;
import android.widget.Toast;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

public class GdprUrlHandler implements UrlHandler {

    @Override
    public boolean canHandle(Context context, String url) {
        return "screen://gdpr.me".equals(url);
    }

    @Override
    public void handle(Context context, String url) {
        final PersonalInfoManager manager = MoPub.l;
        // When MoPub.l is null no dialog can be requested, so the same failure toast as in
        // ConsentDialogCallback is shown.
        if (manager != null) {
            manager.loadConsentDialog(new ConsentDialogCallback(this, manager, context));
        } else {
            Toast.makeText(context, "failed to load consent screen", Toast.LENGTH_SHORT).show();
        }
    }
}
