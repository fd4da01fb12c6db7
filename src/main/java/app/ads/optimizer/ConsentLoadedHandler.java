/*
 * Signals that the consent dialog finished loading by emitting true on the consent manager's
 * status subject and then completing it. Subscribers therefore see one value followed by
 * completion, and a load failure emits nothing.
 */
package app.ads.optimizer;

import com.brivirel.ads.OptimizerConsentManager;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

public class ConsentLoadedHandler implements ConsentDialogListener {

  public final OptimizerConsentManager consentManager;

  public ConsentLoadedHandler(OptimizerConsentManager consentManager) {
    this.consentManager = consentManager;
  }

  @Override
  public void onConsentDialogLoaded() {
    consentManager.mConsentStatusSubject.onNext(true);
    consentManager.mConsentStatusSubject.onComplete();
  }

  @Override
  public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
  }
}
