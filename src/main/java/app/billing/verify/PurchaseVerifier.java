/*
 * Asks the billing server whether a purchase is valid and turns the answer into a
 * VerificationResult. verifyPurchase packs the purchase fields and a fresh random nonce into JSON,
 * encodes it with encrypt and posts it as a form field to the server's google/verifyPurchase path.
 * It then reads the body back through decrypt and checks that the server echoed the nonce. The
 * encrypted flag comes from config.verifyEnabled at construction: it switches both encrypt and
 * decrypt between AES with config.appKey and plain text, and is passed to buildFormBody. Every
 * failure ends in status 0 except a hash mismatch or is_valid false, which both give 2.
 */
package app.billing.verify;

import android.util.Base64;

import app.billing2.BillingConfig;
import app.core.utils.Utils;
import app.network.cache.CacheClient;
import app.network.cache.RequestFactory;

import billing.stats.VerificationLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PurchaseVerifier extends RequestFactory {

    public final BillingConfig config;
    public boolean encrypted;

    public PurchaseVerifier(BillingConfig config) {
        this.config = config;
        encrypted = config.verifyEnabled;
    }

    /**
     * Parameter names differ from the JSON fields they fill: payload goes into purchase_token and
     * signature into developer_payload.
     */
    public VerificationResult verifyPurchase(String productId, String payload, String signature, boolean subscription) {

        // Starts at status 0, so any exit that sets nothing else still reports can't verify.
        VerificationResult result = new VerificationResult();

        // The random UUID serves as a nonce: the server must return it in data.hash, and a
        // mismatch makes the answer status 2.
        String requestToken = UUID.randomUUID().toString();

        Response response = null;
        ResponseBody body = null;

        try {
            //encrypting data part of the request
            JSONObject details = new JSONObject();
            details.put("purchase_token", payload);
            details.put("product_id", productId);
            details.put("developer_payload", signature);
            details.put("hash", requestToken);
            details.put("type", subscription ? "subscription" : "purchase");

            // With encryption on, the UTF-8 bytes of config.appKey are the AES key and must be 16,
            // 24 or 32 bytes long. Any other length throws inside the try, and the method returns
            // status 0.
            String data = encrypt(details.toString(), config.appKey);

            // buildFormBody from RequestFactory receives the store key and the encryption flag,
            // and the encoded JSON is added as the data field.
            FormBody requestBody = buildFormBody(config.storeKey, encrypted)
                    .add("data", data)
                    .build();

            // appendPath joins config.serverUrl with the verification path.
            Request request = new Request.Builder()
                    .url(appendPath(config.serverUrl, "google/verifyPurchase"))
                    .post(requestBody)
                    .build();

            CacheClient client = CacheClient.INSTANCE;
            // Any exception thrown here lands in the catch and gives status 0.
            response = CacheClient.execute(request);

            // isSuccessful covers HTTP codes 200 to 299; anything else goes to the else branch.
            if (response.isSuccessful()) {

                // parsing server response
                body = response.body();
                // A missing body becomes an empty string, which then fails decryption or JSON
                // parsing and ends in status 0.
                String encryptedData = body != null ? body.string() : "";

                // decrupt pack content
                String contentData = decrypt(encryptedData, config.appKey);

                // parsing pack error state
                JSONObject contentJsonObject = new JSONObject(contentData);
                // getJSONObject throws when data is missing; the catch turns that into status 0.
                JSONObject jsonDataObject = contentJsonObject.getJSONObject("data");

                // checking hash response
                String hash = jsonDataObject.optString("hash");
                // The hash is checked before the error code, so a wrong or missing hash gives
                // invalid (2) even when an error is reported. A missing hash reads as an empty
                // string, which never matches a UUID.
                if (!requestToken.equals(hash)) {
                    VerificationLogger.InstanceHolder.instance.logResult(2, "invalid_hash", null);

                    result.status = 2;
                    return result;
                }

                // A non-zero error with a matching hash means the server couldn't verify, so the
                // status is 0, not invalid.
                int error = contentJsonObject.getInt("error");
                if (error != 0) {
                    VerificationLogger.InstanceHolder.instance.logResult(0, "server_error", null);
                    result.status = 0;
                    return result;

                }

                // getBoolean throws when is_valid is missing or not boolean-like, which ends in
                // status 0.
                boolean validPurchase = jsonDataObject.getBoolean("is_valid");

                if (validPurchase) {
                    VerificationLogger.InstanceHolder.instance.logResult(1, null, null);
                } else {
                    VerificationLogger.InstanceHolder.instance.logRejected(2, payload);
                }
                result.status = validPurchase ? 1 : 2;
                // Trial and cancel reason are optional: absent keys give false and an empty
                // string. For example, a reply of error 0 with data holding the nonce and is_valid
                // false yields status 2, isTrial false and an empty cancelReason.
                result.isTrial = jsonDataObject.optBoolean("is_trial", false);
                result.cancelReason = jsonDataObject.optString("cancel_reason");
                return result;

            } else {
                // A non-successful HTTP response is logged and reports status 0.
                VerificationLogger.InstanceHolder.instance.logHttpError(0, response);
                result.status = 0;
                return result;
            }
        } catch (Exception ex) {
            // Any exception, from building the JSON through decryption and parsing, is logged and
            // falls through to the status 0 return below.
            VerificationLogger.InstanceHolder.instance.logException(0, ex);

        } finally {
            // Runs on every path, including the early returns; body is non-null only when a
            // successful response's body was obtained.
            Utils.closeQuietly(body);
        }

        result.status = 0;
        return result;
    }

    /**
     * Returns Base64 in both modes: with encryption on, the AES ciphertext of the UTF-8 data; with
     * it off, the UTF-8 bytes themselves, so plain JSON still travels Base64-encoded.
     */
    public final String encrypt(String data, String key) throws NoSuchPaddingException, UnsupportedEncodingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        final byte[] encrypted;
        if (this.encrypted) {
            SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            encrypted = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
        } else  {
            encrypted = data.getBytes("UTF-8");
        }
        // Base64.DEFAULT inserts line breaks into long output, and the data field carries them as
        // they are.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * Reverses encrypt for the server's reply, but only with encryption on: the text is
     * Base64-decoded, then AES-decrypted with the same key and transformation.
     */
    public final String decrypt(String encrypted, String key) throws UnsupportedEncodingException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (this.encrypted) {
            byte[] data = encrypted.getBytes("UTF-8");

            byte[] raw = Base64.decode(data, Base64.DEFAULT);

            SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks);

            byte[] decrypted = cipher.doFinal(raw);

            return new String(decrypted, "UTF-8");
        } else  {
            // With encryption off there is no Base64 decoding, so the reply must already be plain
            // JSON, unlike the Base64 text that encrypt sends.
            return encrypted;
        }
    }
}
