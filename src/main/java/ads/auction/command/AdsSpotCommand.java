/*
 * Shows an AD spot through SpotLauncher and reports the outcome to the caller. execute wraps the
 * command, the event and the caller's callback in a listener before it launches the spot. The
 * listener turns onStart into success, and turns onFinish and onError into failure. Every report
 * carries a map that holds only the event name.
 */
package ads.auction.command;

import ads.model.SpotCallback;

import app.spot.model.AdType2;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import app.spot.launcher.SpotLauncher;

import java.util.HashMap;
import java.util.Map;

public class AdsSpotCommand extends Command {

    @Override
    public void execute(String event, CommandCallback callback) {
        InterHelperLogger.debug("[%s] activate Ads Spot [%s]", CommandType.ADS_AM3G, event);
        // The listener keeps this command so the callback's receiver can tell which command
        // produced the result.
        final AdsCloseListener listener = new AdsCloseListener(this, event, callback);
        SpotLauncher.show(AdType2.AD, event, listener);
    }

    @Override
    public CommandType getType() {
        return CommandType.ADS_AM3G;
    }

    @Override
    public boolean isAuction() {
        // True lets CommandProcessor store this command as the held command when state is paused
        // or has no active user session, instead of dropping it.
        return true;
    }

    private class AdsCloseListener extends SpotCallback {
        private final Command command;
        private final CommandCallback callback;
        private final Map<String, Object> params;

        AdsCloseListener(Command command, String event, CommandCallback callback) {
            this.command = command;
            this.callback = callback;
            this.params = new HashMap<>();
            // CommandProcessor's result handler calls toString() on this entry, so a result map
            // without it would fail with a NullPointerException.
            params.put("param.event_name", event);
        }

        @Override
        public void onStart(AdType2 adType, String placement) {
            InterHelperLogger.debug("[%s] success with Message Closed", getType());
            callback.onSuccess(command, params);
        }

        @Override
        public void onFinish(AdType2 adType, String placement) {
            InterHelperLogger.debug("[%s] failed with No Message", getType());
            callback.onFailure(command, params);
        }

        @Override
        public void onError(AdType2 adType, String placement) {
            InterHelperLogger.debug("[%s] failed with Showing Failed", getType());
            callback.onFailure(command, params);
        }
    }
}
