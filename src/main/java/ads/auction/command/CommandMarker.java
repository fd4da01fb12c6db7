/*
 * Chooses the command that follows a finished one, using the shared interstitial state and that
 * command's result parameters.
 */
package ads.auction.command;

import app.ads.interhelper.processor.InterstitialState;

import java.util.Map;

/*
 * Interface for command selectors.
 */
public interface CommandMarker {

    Command nextCommand(InterstitialState state, Command previous, Map<String, Object> params);
}
