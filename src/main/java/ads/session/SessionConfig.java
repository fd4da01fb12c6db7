/*
 * Holds the two keys that AdSession.start requires to be non-empty.
 */
package ads.session;

public class SessionConfig {
    public String apiKey;
    public String secretKey;
}
