/* Stand-in for the in-app billing helper (no Play billing service here): setup reports billing available
 * when the Play Store app is installed, and every purchase answers unpaid unless a test sets it paid. */
package com.android.vending.billing.util;

public class IabResult {
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() { return success; }
}
