/* Stand-in for the Facebook SDK (no Facebook service here): a share dialog answers its callback as shared, or as tests set it. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
