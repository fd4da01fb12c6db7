// Stand-in for MoPub's SDK (com.mopub.nativeads.RequestParameters, with the fork's addDesiredAsset), which no
// registry serves: called members only.
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, STAR_RATING, NO_MAIN_IMAGE }

    public final EnumSet<NativeAdAsset> desiredAssets;

    RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
        this.desiredAssets = desiredAssets;
    }

    public void addDesiredAsset(NativeAdAsset asset) {
        desiredAssets.add(asset);
    }

    public static class Builder {
        private EnumSet<NativeAdAsset> assets = EnumSet.noneOf(NativeAdAsset.class);

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            this.assets = EnumSet.copyOf(assets);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(assets);
        }
    }
}
