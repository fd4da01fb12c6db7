/*
 * Hashes the UTF-8 bytes of the Android id with MD5 and renders the digest as lowercase hex.
 */
package app.ads.optimizer.tracking;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The device's test-device id: the MD5 hex of its Android id.
 */
public final class DeviceIdHasher {

    public static String hash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros that
            // BigInteger drops, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
