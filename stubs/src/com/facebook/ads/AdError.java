/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) { this.message = message; }

    public String getErrorMessage() { return message; }
}
