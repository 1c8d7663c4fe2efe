/* Stand-in for the Appnext SDK (no ad service here): answers loads with plain placeholder ads. */
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
    int count = 1;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }
}
