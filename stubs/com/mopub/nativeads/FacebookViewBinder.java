// Stand-in for the MoPub Facebook adapter's binder (com.mopub.nativeads.FacebookViewBinder), which no registry
// serves: called members only.
package com.mopub.nativeads;

public class FacebookViewBinder {
    public final int layoutId;
    public int titleId;
    public int textId;
    public int mediaViewId;
    public int adIconViewId;
    public int adChoicesRelativeLayoutId;
    public int callToActionId;

    FacebookViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final FacebookViewBinder binder;

        public Builder(int layoutId) {
            binder = new FacebookViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder mediaViewId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        public Builder adIconViewId(int id) {
            binder.adIconViewId = id;
            return this;
        }

        public Builder adChoicesRelativeLayoutId(int id) {
            binder.adChoicesRelativeLayoutId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        /**
         * This stub hands out the builder's single binder, so later setter calls on the builder
         * still change it; the adapter's builder makes a new binder from its fields.
         */
        public FacebookViewBinder build() {
            return binder;
        }
    }
}
