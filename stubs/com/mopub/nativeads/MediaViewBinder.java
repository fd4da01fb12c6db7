// Stand-in for MoPub's SDK (com.mopub.nativeads.MediaViewBinder), which no registry serves: called members only.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class MediaViewBinder {
    public final int layoutId;
    public int titleId;
    public int textId;
    public int mediaLayoutId;
    public int iconImageId;
    public int callToActionId;
    public int privacyInformationIconImageId;
    public final Map<String, Integer> extras = new HashMap<>();

    MediaViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final MediaViewBinder binder;

        public Builder(int layoutId) {
            binder = new MediaViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder mediaLayoutId(int id) {
            binder.mediaLayoutId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public Builder addExtra(String key, int id) {
            binder.extras.put(key, id);
            return this;
        }

        /**
         * Here build() hands out the one binder that the builder keeps changing, while MoPub's
         * builder makes a new MediaViewBinder on each call.
         */
        public MediaViewBinder build() {
            return binder;
        }
    }
}
