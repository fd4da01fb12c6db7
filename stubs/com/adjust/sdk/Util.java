// Stand-in for Adjust's SDK (com.adjust.sdk.Util), which no registry serves: reads an object that was
// saved to the app's files; null when there is none.
package com.adjust.sdk;

import android.content.Context;

import java.io.ObjectInputStream;

public class Util {
    public static <T> T readObject(Context context, String filename, String objectName, Class<T> type) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(filename))) {
            return type.cast(in.readObject());
        } catch (Exception e) {
            return null;
        }
    }

    /** The Play advertising id, or null where Play services cannot give one. */
    public static String getPlayAdId(Context context) {
        try {
            return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return null;
        }
    }
}
