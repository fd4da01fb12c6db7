/*
 * Bundles the spot, ad session and flag handed to every rule's matches call. getLabel reads the
 * session config's apiKey, so session must be non-null.
 */
package app.rules;

import ads.session.AdSession;

import com.brivirel.am3.model.Spot;

public class RuleContext {

    public Spot spot;
    public AdSession session;
    public boolean flag;

    public RuleContext(Spot spot, AdSession session, boolean flag) {
        this.spot = spot;
        this.session = session;
        this.flag = flag;
    }

    public String getLabel() {
        return session.config.apiKey;
    }
}
