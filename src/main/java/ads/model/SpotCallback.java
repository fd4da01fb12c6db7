/*
 * Abstract callback with three hooks for start, finish and error, each given the ad type and a
 * key.
 */
package ads.model;

import app.spot.model.AdType2;

public abstract class SpotCallback {

    public abstract void onStart(AdType2 type, String key);

    public abstract void onFinish(AdType2 type, String key);

    public abstract void onError(AdType2 type, String key);
}
