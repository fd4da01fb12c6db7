// Stand-in for MoPub's SDK (com.mopub.common.SdkConfiguration), which no registry serves: called members only.
package com.mopub.common;

public class SdkConfiguration {

    public final String adUnitId;

    SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdvancedBidder(Class<?> bidder) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
