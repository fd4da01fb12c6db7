/*
 * Persists purchase data as JSON strings in a private SharedPreferences file. savePurchase writes
 * a PurchaseInfo2 under k6 and saveUserInfo a VerifiedPurchase under k7; passing null clears that
 * entry. Writes go through apply, so they finish asynchronously.
 */
package billing.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.premium.VerifiedPurchase;
import app.core.utils.Utils;

import billing.model.PurchaseInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseStorage {
	public static class InstanceHolder {
		/**
		 * Shared instance created on first use of the holder; its constructor argument is ignored.
		 */
		public static final PurchaseStorage instance = new PurchaseStorage(null);
	}

	public final SharedPreferences prefs;

	public PurchaseStorage(StorageMarker storageMarker) {
		// Utils.appContext must be set before the first instance is created.
		prefs = Utils.appContext.getSharedPreferences("prefs_module_b", Context.MODE_PRIVATE);
	}

	public void savePurchase(PurchaseInfo2 purchaseInfo) {
		if (purchaseInfo == null) {
			prefs.edit().remove("k6").apply();
			return;
		}
		JSONObject j = new JSONObject();
		try {
			// putOpt skips null fields, so a purchase without a token stores no purchase_token
			// key.
			j.putOpt("purchase_token", purchaseInfo.purchaseToken);
			j.putOpt("product_id", purchaseInfo.productId);
			j.putOpt("developer_payload", purchaseInfo.developerPayload);
			prefs.edit().putString("k6", j.toString()).apply();
		} catch (JSONException e) {
			// ignore. Exception is thrown only if value is a nonfinite number.
		}
	}

	public void saveUserInfo(VerifiedPurchase verifiedPurchase) {
		if (verifiedPurchase == null) {
			// Storing null under k7 removes the key, just as remove does for k6.
			prefs.edit().putString("k7", null).apply();
			return;
		}
		JSONObject j = new JSONObject();
		try {
			// As with putOpt above, put with a null object value leaves that key out.
			j.put("j3", verifiedPurchase.productId);
			j.put("j1", verifiedPurchase.developerPayload);
			j.put("j2", verifiedPurchase.purchaseToken);
			j.put("j4", verifiedPurchase.extra);
			j.put("j5", verifiedPurchase.subscription);
			prefs.edit().putString("k7", j.toString()).apply();
		} catch (JSONException e) {
			// ignore. Exception is thrown only if value is a nonfinite number.
		}
	}
}
