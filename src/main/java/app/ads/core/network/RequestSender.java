package app.ads.core.network;

import android.app.Application;

import ads.session.AdsSdk;
import ads.session.SessionConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts JSON to the endpoints under the server address of the SDK config (AdConfig.apiUrl).
 */
public class RequestSender {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final Application context;
    public final OkHttpClient client = new OkHttpClient();

    public RequestSender(Application context) {
        this.context = context;
    }

    /**
     * The endpoint's address is the config's apiUrl followed by "/" and the endpoint name; the
     * session keys go in headers.
     */
    public Request buildRequest(String endpoint, SessionConfig config, JSONObject data) {
        return new Request.Builder()
                .url(AdsSdk.config.apiUrl + "/" + endpoint)
                .header("X-Api-Key", config.apiKey)
                .header("X-Secret-Key", config.secretKey)
                .post(RequestBody.create(JSON, data.toString()))
                .build();
    }

    /**
     * Returns the response body; a failed call or an unsuccessful status throws.
     */
    public String send(String endpoint, SessionConfig config, JSONObject data) throws IOException {
        return send(buildRequest(endpoint, config, data));
    }

    public String send(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + request.url());
            }
            return response.body().string();
        }
    }
}
