/*
 * Reacts to the outcome of a consent dialog load started by GdprUrlHandler. A successful load
 * shows the dialog through the same PersonalInfoManager, and a failed one shows a short toast.
 */
package help.navigation;

import android.content.Context;
import android.widget.Toast;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

public class ConsentDialogCallback implements ConsentDialogListener {

    public final Context context;
    public final PersonalInfoManager personalInfoManager;

    public ConsentDialogCallback(GdprUrlHandler handler, PersonalInfoManager personalInfoManager, Context context) {
        this.personalInfoManager = personalInfoManager;
        this.context = context;
    }

    /**
     * Showing waits for this callback, so it runs only once loading has succeeded.
     */
    @Override
    public void onConsentDialogLoaded() {
        personalInfoManager.showConsentDialog();
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
        Toast.makeText(context, "failed to load consent screen", Toast.LENGTH_SHORT).show();
    }
}
