/*
 * One step in the ad flow, run for an event, reporting its outcome through a callback.
 */
package ads.auction.command;

public abstract class Command {

    public abstract void execute(String eventName, CommandCallback callback);

    public abstract CommandType getType();

    public abstract boolean isAuction();
}
