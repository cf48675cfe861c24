// Stand-in for the store's side of Google Play Billing (the Play Store's in-app billing service), which cannot be had
// here: the binder that the real billing library binds to (action com.android.vending.billing.InAppBillingService.BIND,
// package com.android.vending) and the IInAppBillingService calls that the library makes on it. Nothing in the app
// starts it; the runner and the tests put it where the library looks for the store (see the README).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Knows the products of a data file (stubs/play-store/products.json) and answers unpaid: nothing is owned, the
 * purchase history is empty, and a buy opens a purchase sheet ({@link StandInPurchaseActivity}) that ends as a
 * user's cancel. Only {@link #reportPurchase}, which a test calls itself, records a purchase.
 */
public final class StandInBillingService extends Binder {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_UNAVAILABLE = 4;
    static final int ITEM_NOT_OWNED = 8;

    private final Context context;
    private final List<JSONObject> products = new ArrayList<>();
    /** Purchases as the store keeps them (the JSON that the library reads as a Purchase). */
    private final List<JSONObject> purchases = new ArrayList<>();
    private int buys;

    /** [productsJson] is the data file's text: {"products": [product details as the store sends them]}. */
    public StandInBillingService(Context context, String productsJson) throws JSONException {
        this.context = context.getApplicationContext();
        JSONArray list = new JSONObject(productsJson).getJSONArray("products");
        for (int i = 0; i < list.length(); i++) products.add(list.getJSONObject(i));
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 10 && code != 8 && code != 9 && code != 11 && code != 901 && code != 902) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // the API version
        data.readString(); // the app's package name
        reply.writeNoException();
        if (code == 1 || code == 10) { // isBillingSupported(type[, extraParams]): both product types are
            reply.writeInt(OK);
            return true;
        }
        Bundle answer;
        try {
            switch (code) {
                case 901: { // getSkuDetailsExtraParams(type, {ITEM_ID_LIST}, extraParams)
                    String type = data.readString();
                    answer = details(type, readBundle(data).getStringArrayList("ITEM_ID_LIST"));
                    break;
                }
                case 11: // getPurchasesExtraParams(type, continuationToken, extraParams): owned
                case 9: // getPurchaseHistory(type, continuationToken, extraParams): bought ever
                    answer = purchases(data.readString());
                    break;
                case 8: { // getBuyIntentExtraParams(productId, type, developerPayload, extraParams)
                    String productId = data.readString();
                    answer = buyIntent(productId, data.readString());
                    break;
                }
                default: // 902, acknowledgePurchase(purchaseToken, extraParams)
                    answer = acknowledge(data.readString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", code == OK ? "" : "Stand-in store: response " + code);
        return bundle;
    }

    private synchronized JSONObject product(String productId, String type) {
        for (JSONObject product : products) {
            if (product.optString("productId").equals(productId)
                && (type == null || product.optString("type").equals(type))) {
                return product;
            }
        }
        return null;
    }

    private Bundle details(String type, List<String> productIds) {
        ArrayList<String> list = new ArrayList<>();
        if (productIds != null) {
            for (String id : productIds) {
                JSONObject product = product(id, type);
                if (product != null) list.add(product.toString());
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    private synchronized Bundle purchases(String type) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> json = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            if (!type.equals(product(purchase.optString("productId"), null).optString("type"))) continue;
            ids.add(purchase.optString("productId"));
            json.add(purchase.toString());
            signatures.add("");
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", json);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** The purchase sheet for the product; the store takes no payment here, so the sheet can only be cancelled. */
    private synchronized Bundle buyIntent(String productId, String type) {
        JSONObject product = product(productId, type);
        if (product == null) return response(ITEM_UNAVAILABLE);
        Intent sheet = new Intent(context, StandInPurchaseActivity.class)
            .putExtra(StandInPurchaseActivity.EXTRA_TITLE, product.optString("title"))
            .putExtra(StandInPurchaseActivity.EXTRA_PRICE, price(product));
        Bundle bundle = response(OK);
        PendingIntent buy = PendingIntent.getActivity(context, ++buys, sheet, PendingIntent.FLAG_IMMUTABLE);
        bundle.putParcelable("BUY_INTENT", buy);
        return bundle;
    }

    private static String price(JSONObject product) {
        JSONObject once = product.optJSONObject("oneTimePurchaseOfferDetails");
        if (once != null) return once.optString("formattedPrice");
        JSONObject phase = product.optJSONArray("subscriptionOfferDetails").optJSONObject(0)
            .optJSONArray("pricingPhases").optJSONObject(0);
        return phase.optString("formattedPrice") + " / " + phase.optString("billingPeriod");
    }

    private synchronized Bundle acknowledge(String purchaseToken) throws JSONException {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                purchase.put("acknowledged", true);
                return response(OK);
            }
        }
        return response(ITEM_NOT_OWNED);
    }

    /**
     * For a test's own call only: records that the user bought [productId] (owned from now on, not yet acknowledged)
     * and tells the app, as the store does after a payment (the PURCHASES_UPDATED broadcast that the library
     * receives). Returns the purchase as the store keeps it.
     */
    public JSONObject reportPurchase(String productId) throws JSONException {
        JSONObject purchase;
        synchronized (this) {
            JSONObject product = product(productId, null);
            if (product == null) throw new IllegalArgumentException("No such product: " + productId);
            purchase = new JSONObject()
                .put("orderId", "GPA.STAND-IN-" + (purchases.size() + 1))
                .put("packageName", context.getPackageName())
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "stand-in-token-" + (purchases.size() + 1))
                .put("quantity", 1)
                .put("autoRenewing", "subs".equals(product.optString("type")))
                .put("acknowledged", false);
            purchases.add(purchase);
        }
        ArrayList<String> json = new ArrayList<>();
        json.add(purchase.toString());
        ArrayList<String> signatures = new ArrayList<>();
        signatures.add("");
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED")
            .setPackage(context.getPackageName())
            .putExtras(response(OK))
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", json)
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        context.sendBroadcast(update);
        return purchase;
    }

    /** The purchase sheet's answer when the user leaves it: cancelled, nothing paid. */
    static Intent cancelled() {
        return new Intent().putExtras(response(USER_CANCELED));
    }
}
