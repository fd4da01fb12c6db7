// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): facebook-core is served, but it starts itself
// from a content provider with an app id and talks to Facebook's servers, which no run here may reach.
// The real SDK is initialized at app start by that provider; this stand-in has nothing to set up.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }
}
