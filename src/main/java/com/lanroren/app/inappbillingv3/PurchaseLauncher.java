package com.lanroren.app.inappbillingv3;

/**
 * Starts the purchase of PurchaseData.subscriptionSku from the current screen; its result comes back
 * to onActivityResult with REQUEST_CODE.
 */
public class PurchaseLauncher {
	public static final int REQUEST_CODE = 2012;

	public static void launchPurchaseActivity() {
		BasePurchaseActivity activity = BasePurchaseActivity.current;
		activity.billingHelper.launchSubscriptionPurchaseFlow(activity, PurchaseData.subscriptionSku, REQUEST_CODE, activity);
	}
}
