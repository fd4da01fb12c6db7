/*
 * Shows a custom spot for the event and turns the launcher's callbacks into command outcomes. A
 * start counts as success, while a showing error or a finish counts as failure. No auction is
 * involved.
 */
package ads.auction.command;

import app.spot.launcher.SpotLauncher;
import app.spot.model.AdType2;

import ads.model.SpotCallback;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import java.util.HashMap;
import java.util.Map;

public class CustomSpotCommand extends Command {

    @Override
    public void execute(String eventName, CommandCallback callback) {
        CustomSpotListener listener = new CustomSpotListener(eventName, callback, null);
        SpotLauncher.show(AdType2.CUSTOM, eventName, listener);
    }

    @Override
    public CommandType getType() {
        return CommandType.CUSTOM_SPOT;
    }

    @Override
    public boolean isAuction() {
        return false;
    }

    /**
     * Puts the event name into params so that the selector can read it after this command reports.
     */
    private class CustomSpotListener extends SpotCallback {

        public final CommandCallback callback;
        public final Map<String, Object> params;

        public CustomSpotListener(String eventName, CommandCallback callback, SpotToken token) {
            this.callback = callback;
            params = new HashMap<>();
            params.put("param.event_name", eventName);
        }

        /**
         * Success is reported as soon as the spot starts, not when it closes.
         */
        @Override
        public void onStart(AdType2 adType2, String spot) {
            InterHelperLogger.debug("[%s] success with Message Closed", getType());
            callback.onSuccess(CustomSpotCommand.this, params);
        }

        @Override
        public void onError(AdType2 adType2, String spot) {
            InterHelperLogger.debug("[%s] failed with Showing Failed", getType());
            callback.onFailure(CustomSpotCommand.this, params);
        }

        /**
         * A finish gets the same failure outcome as a showing error.
         */
        @Override
        public void onFinish(AdType2 adType2, String spot) {
            InterHelperLogger.debug("[%s] failed with No Message", getType());
            callback.onFailure(CustomSpotCommand.this, params);
        }

    }

}
