package com.lanroren.app.inappbillingv3;

/**
 * The subscription that the next purchase is for.
 */
public class PurchaseData {
	public static String subscriptionSku;
}
