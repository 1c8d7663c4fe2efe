/* Stand-in for the in-app billing helper (no Play billing service here): setup reports billing available
 * when the Play Store app is installed, and every purchase answers unpaid unless a test sets it paid. */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static boolean paid;
    private final Context context;

    public IabHelper(Context context) {
        this.context = context;
    }

    /** Only a test calls this: the next purchases are paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            listener.onIabSetupFinished(new IabResult(true));
        } catch (PackageManager.NameNotFoundException e) {
            listener.onIabSetupFinished(new IabResult(false));
        }
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (!paid) {
            listener.onIabPurchaseFinished(new IabResult(false), null);
            return;
        }
        String orderId = "GPA." + UUID.randomUUID();
        listener.onIabPurchaseFinished(new IabResult(true), new Purchase(orderId, sku,
                "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0}"));
    }
}
