/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.video;

public interface ExtendedVASTAdListener {
    void onFailedToLoadAd();

    void onReadyToShow();

    void onWillClose();

    void onWillLeaveApp();

    void onWillOpenLandingPage();

    void onWillShow();
}
