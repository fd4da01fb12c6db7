package ads.model;

import app.spot.model.AdType2;

/**
 * Receives the eCPM that the session prices a spot at.
 */
public interface EcpmCallback {

    void onEcpmComputed(AdType2 adType, String placement, double ecpm);
}
