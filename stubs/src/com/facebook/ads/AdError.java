/* Stand-in for the Facebook Audience Network SDK (no ad service here): answers loads with plain placeholder ads. */
package com.facebook.ads;

public class AdError {
}
