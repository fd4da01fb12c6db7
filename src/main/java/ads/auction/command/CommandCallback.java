/*
 * Receives a command's outcome together with the parameter map that the next step reads.
 */
package ads.auction.command;

import java.util.Map;

public interface CommandCallback {

    void onSuccess(Command command, Map<String, Object> params);

    void onFailure(Command command, Map<String, Object> params);

}
