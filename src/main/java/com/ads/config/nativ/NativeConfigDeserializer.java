package com.ads.config.nativ;

import app.config.nativ.NativeConfigData;
import c.m.d.r;
import c.m.d.s;
import c.m.d.t;
import c.m.d.w;
import c.m.d.x;
import c.m.d.y;

import java.lang.reflect.Type;

/**
 * This class is used for deserialization
 * of native ads config data
 */

public class NativeConfigDeserializer implements s<NativeConfigData> {

    @Override
    public NativeConfigData a(t json,
                              Type type,
                              r context) throws x {

        // Absent keys leave the fields as the NativeConfigData constructor set them. "enabled"
        // counts as true only for exactly 1.
        NativeConfigData result = new NativeConfigData(null);
        w jMap = json.b();

        if (jMap.a.containsKey("enabled")) {
            result.enabled =
                    ((y) jMap.a.get("enabled")).a() == 1;
        }

        if (jMap.a.containsKey("phone_adunit")) {
            result.phoneKey =
                    ((y) jMap.a.get("phone_adunit")).j();
        }

        if (jMap.a.containsKey("tablet_adunit")) {
            result.tabletKey =
                    ((y) jMap.a.get("tablet_adunit")).j();
        }

        // The "_small" keys fill their own fields and never replace phoneKey or tabletKey.
        if (jMap.a.containsKey("phone_adunit_small")) {
            result.phoneAltKey =
                    ((y) jMap.a.get("phone_adunit_small")).j();
        }

        if (jMap.a.containsKey("tablet_adunit_small")) {
            result.tabletAltKey =
                    ((y) jMap.a.get("tablet_adunit_small")).j();
        }

        return result;
    }
}
