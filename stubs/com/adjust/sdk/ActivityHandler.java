// Stand-in for Adjust's SDK (com.adjust.sdk.ActivityHandler), which no registry serves: the field that
// callers read by reflection and the internal calls that the project's runnables make. It keeps the
// session parameters and push token it is given; no Adjust server is called.
package com.adjust.sdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityHandler {
    private ActivityState activityState;
    private final Context context;
    public final InternalState internalState = new InternalState();
    public final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    public String pushToken;

    public ActivityHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void initI() {
        internalState.firstSdkStart = true;
    }

    public void addSessionPartnerParameterI(String key, String value) {
        sessionPartnerParameters.put(key, value);
    }

    public void removeSessionCallbackParameterI(String key) {
        sessionCallbackParameters.remove(key);
    }

    public void removeSessionPartnerParameterI(String key) {
        sessionPartnerParameters.remove(key);
    }

    public void resetSessionCallbackParametersI() {
        sessionCallbackParameters.clear();
    }

    public void resetSessionPartnerParametersI() {
        sessionPartnerParameters.clear();
    }

    public void setPushTokenI(String token) {
        pushToken = token;
    }

    public static class InternalState {
        boolean firstSdkStart;

        public boolean hasFirstSdkStartNotOcurred() {
            return !firstSdkStart;
        }
    }
}
