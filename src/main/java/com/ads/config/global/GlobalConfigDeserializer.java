package com.ads.config.global;

import app.config.global.GlobalConfigImpl;
import c.m.d.r;
import c.m.d.s;
import c.m.d.t;
import c.m.d.w;
import c.m.d.x;
import c.m.d.y;

import java.lang.reflect.Type;

/**
 * This class is used for deserialization
 * of global config data
 */

public class GlobalConfigDeserializer implements s<GlobalConfigImpl> {

    @Override
    public GlobalConfigImpl a(t json,
                              Type type,
                              r context) throws x {

        // Absent keys keep the values the GlobalConfigImpl constructor set. Each flag below is
        // true only for the exact number 1, and any other number makes it false.
        GlobalConfigImpl result = new GlobalConfigImpl(null);
        w jMap = json.b();

        if (jMap.a.containsKey("location")) {
            result.location =
                    ((y) jMap.a.get("location")).a() == 1;
        }

        if (jMap.a.containsKey("viewability")) {
            result.viewability =
                    ((y) jMap.a.get("viewability")).a() == 1;
        }

        if (jMap.a.containsKey("bidding")) {
            result.bidding =
                    ((y) jMap.a.get("bidding")).a() == 1;
        }

        if (jMap.a.containsKey("prevent_auto_redirect")) {
            result.preventAutoRedirect =
                    ((y) jMap.a.get("prevent_auto_redirect")).a() == 1;
        }

        // Scaled by 1000, so 3 becomes 3000.
        if (jMap.a.containsKey("prevent_auto_redirect_delay")) {
            result.preventAutoRedirectDelay =
                    ((y) jMap.a.get("prevent_auto_redirect_delay")).a() * 1000;
        }

        if (jMap.a.containsKey("auto_redirect_webview_data")) {
            result.autoRedirectWebViewData =
                    ((y) jMap.a.get("auto_redirect_webview_data")).a() == 1;
        }

        if (jMap.a.containsKey("should_show_consent")) {
            result.shouldShowConsent =
                    ((y) jMap.a.get("should_show_consent")).a() == 1;
        }

        return result;
    }
}
