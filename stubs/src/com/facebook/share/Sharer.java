/* Stand-in for the Facebook SDK (no Facebook service here): a share dialog answers its callback as shared, or as tests set it. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
