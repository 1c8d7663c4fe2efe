/* Stand-in for the in-app billing helper (no Play billing service here): setup reports billing available
 * when the Play Store app is installed, and every purchase answers unpaid unless a test sets it paid. */
package com.android.vending.billing.util;

public class IabResult {
    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }
}
