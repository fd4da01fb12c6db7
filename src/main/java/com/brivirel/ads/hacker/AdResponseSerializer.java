package com.brivirel.ads.hacker;

import android.text.TextUtils;

import c.m.d.A;
import c.m.d.t;
import c.m.d.w;
import c.m.d.z;

import com.mopub.network.AdResponse;

import java.lang.reflect.Type;

/**
 * Writes an AdResponse under the numeric keys "1" to "14". Readers map entries by that number, so
 * keep each field's key fixed.
 */
public class AdResponseSerializer implements A<AdResponse> {

    @Override
    public t a(AdResponse adResponse, Type type, z context) {
        w jsonMap = new w();

        jsonMap.a(String.valueOf(1), adResponse.getAdType());
        jsonMap.a(String.valueOf(2), adResponse.getAdUnitId());
        // String.valueOf turns a null object into the text "null" here and for keys 10 and 14,
        // instead of dropping the entry.
        jsonMap.a(String.valueOf(3), String.valueOf(adResponse.getBrowserAgent()));
        jsonMap.a(String.valueOf(4), adResponse.getClickTrackingUrl());
        jsonMap.a(String.valueOf(5), adResponse.getCustomEventClassName());
        jsonMap.a(String.valueOf(6), adResponse.getDspCreativeId());
        jsonMap.a(String.valueOf(7), adResponse.getFailoverUrl());
        jsonMap.a(String.valueOf(8), adResponse.getFullAdType());
        jsonMap.a(String.valueOf(9), TextUtils.join(", ", adResponse.getImpressionTrackingUrls()));
        jsonMap.a(String.valueOf(10), String.valueOf(adResponse.getJsonBody()));
        jsonMap.a(String.valueOf(11), adResponse.getNetworkType());
        jsonMap.a(String.valueOf(12), adResponse.getRequestId());
        jsonMap.a(String.valueOf(13), adResponse.getStringBody());
        jsonMap.a(String.valueOf(14), String.valueOf(adResponse.getServerExtras()));

        return jsonMap;
    }
}
