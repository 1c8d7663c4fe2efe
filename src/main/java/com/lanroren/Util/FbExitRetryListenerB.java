package com.lanroren.Util;

/**
 * Listens to the retried exit interstitial B, as FbExitRetryListenerA does for A.
 */
final class FbExitRetryListenerB extends FbExitRetryListenerA {
}
