/*
 * Runs ad commands against the shared InterstitialState and chains them by result. processCommand
 * records the command as pending, then chooses one of three paths. If state is paused or has no
 * active user session, it holds auction-capable commands in state and drops the rest. Otherwise it
 * executes the command when the policy matches, and skips it when the policy does not. Results
 * return through one CommandResultHandler. A successful AUCTION leads to the factory's next
 * command, and a successful ad show updates the counters. Failed CUSTOM_SPOT and
 * AUCTION_INTERSTITIAL commands fall through to the next command. A failure flagged "param.hold"
 * reruns the same command.
 */
package app.ads.interhelper.processor;

import ads.auction.command.Command;
import ads.auction.command.CommandCallback;
import ads.auction.command.CommandMarker;

import app.cache.command.CommandHandler;
import app.cache.command.CommandPolicy;

import com.brivirel.ads.advertiser.interhelper2.InterHelperLogger;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

public class CommandProcessor implements Observer {
    /**
     * Set at the start of every processCommand; it stays set while a command runs and is cleared
     * when a chain ends without another execution.
     */
    public AtomicReference<Command> pendingCommand;
    private InterstitialState state;
    private CommandMarker factory;
    private CommandCallback callback;

    private CommandHandler policySource;

    public CommandProcessor(InterstitialState state, CommandHandler handler, CommandMarker factory) {
        this.state = state;
        // Registering here means update runs after every state setter or reset that notifies.
        this.state.addObserver(this);
        this.policySource = handler;
        this.factory = factory;
        pendingCommand = new AtomicReference<>(null);
        callback = new CommandResultHandler();
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof InterstitialState) {
            // The reference follows whichever InterstitialState notified this processor.
            state = (InterstitialState) observable;
            InterHelperLogger.logState(state);
        }
    }

    public void processCommand(String event, Command command) {
        pendingCommand.set(command);

        // The policy is built on every call but consulted only when state is neither paused nor
        // without an active session.
        CommandPolicy c = policySource.createCommand(command.getType(), state, event);
        if (state.paused || !state.activeUserSession) {
            if (command.isAuction()) {
                InterHelperLogger.debug("[CommandProcessor] State is [paused = %b, hasActiveUserSession = %b] - hold [command = %s]",
                        state.paused, state.activeUserSession, command.getType());
                // A held command stays in state, while pendingCommand is still cleared below.
                state.setHeldCommand(command);
            } else {
                InterHelperLogger.debug("[CommandProcessor] State is [paused = %b, hasActiveUserSession = %b] - can't hold [command = %s]",
                        state.paused, state.activeUserSession, command.getType());
            }
        } else if (c.matches()) {
            InterHelperLogger.debug("[CommandProcessor] process [command = %s, event = %s]", command.getType(), event);
            command.execute(event, callback);
            // Returning keeps pendingCommand set until the command's callback ends the chain.
            return;
        } else {
            InterHelperLogger.debug("[CommandProcessor] can't process [command = %s, event = %s] - skip", command.getType(), event);
        }
        pendingCommand.set(null);
    }

    private class CommandResultHandler implements CommandCallback {
        @Override
        public void onSuccess(Command command, Map<String, Object> params) {
            InterHelperLogger.debug("[CommandProcessor] success [command = %s, params = %s]", command.getType(), params.toString());
            // Every command's params must carry the event name, or toString() throws a
            // NullPointerException.
            final String event = params.get("param.event_name").toString();
            switch (command.getType()) {
                case AUCTION:
                    // The return skips the clearing below because the chained processCommand sets
                    // or clears pendingCommand itself.
                    processCommand(event, factory.nextCommand(state, command, params));
                    return;
                case ADS_AM3G:
                    state.recordAdShown();
                    state.setAdsMessageShown(true);
                    break;
                case CUSTOM_SPOT:
                case AUCTION_INTERSTITIAL:
                case REGULAR_INTERSTITIAL:
                    state.recordAdShown();
                    break;
                default:
                    // Any command type not listed above throws here.
                    throw new IllegalArgumentException("unknown command type");
            }
            pendingCommand.set(null);
        }

        @Override
        public void onFailure(Command command, Map<String, Object> params) {
            InterHelperLogger.debug("[CommandProcessor] fail [command = %s, params = %s]", command.getType(), params.toString());
            final String event = params.get("param.event_name").toString();
            // Hold applies only when the key exists and maps to Boolean true; a non-Boolean value
            // would throw a ClassCastException.
            final boolean hold = params.containsKey("param.hold") && (boolean) params.get("param.hold");
            if (hold) {
                // The retry passes through the pause, session and policy checks again, so it may
                // be held or skipped this time.
                processCommand(event, command);
                return;
            }
            switch (command.getType()) {
                case CUSTOM_SPOT:
                case AUCTION_INTERSTITIAL:
                    // A failed spot or auction interstitial moves on to whatever command the
                    // factory picks next for these params.
                    processCommand(event, factory.nextCommand(state, command, params));
                    break;
                case AUCTION:
                case ADS_AM3G:
                case REGULAR_INTERSTITIAL:
                    pendingCommand.set(null);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command type");
            }
        }
    }
}
