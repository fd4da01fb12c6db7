// Stand-in for InnerActive/Fyber's SDK (com.fyber.inneractive.sdk.external.InneractiveAdRequest), which no
// registry serves: called members only.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    public String keywords;
    public InneractiveUserConfig userParams;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setUserParams(InneractiveUserConfig userParams) {
        this.userParams = userParams;
    }
}
