package sdk.messaging.ads.network;

import ads.session.SessionConfig;
import app.ads.core.network.RequestSender;
import app.spot.model.UserState;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches the user and spot config from the server and parses it with app.config.parser.ConfigParser.
 */
public class ConfigParser {

    public final RequestSender sender;

    public ConfigParser(RequestSender sender) {
        this.sender = sender;
    }

    /**
     * Returns null when the request fails or the config does not parse.
     */
    public UserState parse(SessionConfig config) {
        try (Response response = sender.client.newCall(sender.buildRequest("config", config, new JSONObject())).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return new app.config.parser.ConfigParser().parse(response, response.body().charStream());
        } catch (Exception e) {
            return null;
        }
    }

    public String request(String endpoint, SessionConfig config, JSONObject data) throws Exception {
        return sender.send(endpoint, config, data);
    }
}
