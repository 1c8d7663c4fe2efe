/* Stand-in for the in-app billing helper (no Play billing service here): setup reports billing available
 * when the Play Store app is installed, and every purchase answers unpaid unless a test sets it paid. */
package com.android.vending.billing.util;

public class Purchase {
    private final String orderId, sku, originalJson;

    Purchase(String orderId, String sku, String originalJson) {
        this.orderId = orderId;
        this.sku = sku;
        this.originalJson = originalJson;
    }

    public String getOrderId() { return orderId; }

    public String getSku() { return sku; }

    public String getOriginalJson() { return originalJson; }
}
