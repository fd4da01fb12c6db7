/*
 * Listens for a consent dialog load and, once it has loaded, shows the dialog through the consent
 * manager's personal info manager. A failed load triggers nothing.
 */
package app.ads.optimizer;

import com.brivirel.ads.OptimizerConsentManager;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

public class ConsentDialogPresenter implements ConsentDialogListener {

  public final OptimizerConsentManager consentManager;

  public ConsentDialogPresenter(OptimizerConsentManager consentManager) {
    this.consentManager = consentManager;
  }

  @Override
  public void onConsentDialogLoaded() {
    consentManager.mPersonalInfoManager.showConsentDialog();
  }

  @Override
  public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
  }

}
