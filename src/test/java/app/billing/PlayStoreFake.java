/*
 * Answers the app's Play billing calls inside Robolectric: connect makes the billing bind intent
 * resolve and bind to a Binder whose local interface is a dynamic proxy, so each
 * IInAppBillingService method the app calls lands in answer with its name and arguments. Tests
 * fill inapp and subs with purchase JSON before billing queries them, and read buyRequests
 * afterwards.
 */
package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** The test's own Play store: owns what the test adds, sells nothing (buy answers "unavailable"). */
public final class PlayStoreFake {
    public final ArrayList<String> inapp = new ArrayList<>();
    public final ArrayList<String> subs = new ArrayList<>();
    /**
     * Product ids of every getBuyIntent call, in call order, with duplicates kept and refused buys
     * included.
     */
    public final ArrayList<String> buyRequests = new ArrayList<>();

    public static PlayStoreFake connect(Application app) {
        PlayStoreFake store = new PlayStoreFake();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName name = new ComponentName("com.android.vending", "BillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = name.getPackageName();
        info.serviceInfo.name = name.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        Binder binder = new Binder();
        IInAppBillingService service = (IInAppBillingService) Proxy.newProxyInstance(PlayStoreFake.class.getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> store.answer(method.getName(), args, binder));
        // attachInterface makes queryLocalInterface return the proxy, so the app's
        // Stub.asInterface uses it directly and no parcels are exchanged.
        binder.attachInterface(service, "com.android.vending.billing.IInAppBillingService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
        return store;
    }

    /**
     * Values go into the JSON text unescaped, so ids and tokens must hold no quote or backslash.
     */
    public static String purchase(String productId, String token) {
        return "{\"productId\":\"" + productId + "\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"" + token
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"developerPayload\":\"inapp:" + productId + "\"}";
    }

    private Object answer(String method, Object[] args, Binder binder) {
        Bundle bundle = new Bundle();
        // Every answer starts with response code 0; only getBuyIntent and unknown methods
        // overwrite it.
        bundle.putInt("RESPONSE_CODE", 0);
        switch (method) {
            case "asBinder":
                return binder;
            case "isBillingSupported":
                return 0;
            case "getPurchases": {
                // args[2] is the item type; any type other than subs reads the inapp list.
                ArrayList<String> owned = "subs".equals(args[2]) ? subs : inapp;
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
                // One empty signature per owned purchase keeps this list as long as the data list;
                // for example, two purchases give two empty strings.
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.Collections.nCopies(owned.size(), "")));
                return bundle;
            }
            case "getSkuDetails": {
                ArrayList<String> details = new ArrayList<>();
                for (String id : ((Bundle) args[3]).getStringArrayList("ITEM_ID_LIST")) {
                    // 4990000 price micros is 4.99 in the given currency, the amount the revenue
                    // test later sees converted.
                    details.add("{\"productId\":\"" + id + "\",\"type\":\"" + args[2]
                            + "\",\"price_currency_code\":\"EUR\",\"price_amount_micros\":4990000}");
                }
                bundle.putStringArrayList("DETAILS_LIST", details);
                return bundle;
            }
            case "getBuyIntent":
                buyRequests.add((String) args[2]);
                // an owned product answers "already owned"; nothing else can be bought here
                bundle.putInt("RESPONSE_CODE", inapp.toString().contains("\"" + args[2] + "\"") ? 7 : 3);
                return bundle;
            default:
                // Any method not handled above gets 3, the same code as a purchase that is not
                // owned.
                bundle.putInt("RESPONSE_CODE", 3);
                return bundle;
        }
    }
}
