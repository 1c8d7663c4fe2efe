/* Stand-in for the Google Mobile Ads SDK (AdMob; no ad service here): answers loads with plain placeholder ads. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
