/*
 * Listener called with both the previous and the new SpotState when a spot changes state.
 */
package ads.model;

public interface StateListener {

    void onStateChanged(SpotState from, SpotState to);
}
