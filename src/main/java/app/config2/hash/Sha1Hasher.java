/*
 * Produces the lowercase hexadecimal SHA-1 digest of a string's UTF-8 bytes, 40 characters for the
 * 20-byte digest, or returns the input unchanged when hashing throws.
 */
package app.config2.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class Sha1Hasher {
    final public static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String sha1Hex(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] input = data.getBytes("UTF-8");
        digest.update(input, 0, input.length);
        byte[] bytes = digest.digest();

        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; ++i) {
            // Masking maps a negative byte into 0-255; e.g. -85 gives 171, whose nibbles 10 and 11
            // give "AB", lowercased later to "ab".
            int j = bytes[i] & 0xFF;
            chars[2 * i] = hexDigits[j >>> 4];
            chars[2 * i + 1] = hexDigits[j & 0x0F];
        }
        String hexValue = new String(chars);
        hexValue = hexValue.toLowerCase(Locale.US);
        return hexValue;
    }

    /**
     * A null input throws inside sha1Hex and so comes back as null.
     */
    public static String hashOrInput(String data) {
        try {
            return sha1Hex(data);
        } catch (Exception e) {
            return data;
        }
    }
}
