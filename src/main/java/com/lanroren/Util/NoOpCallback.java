/*
 * Ignores the offer-click response. The owner reference is stored but never read.
 */
package com.lanroren.Util;

import android.os.Bundle;

class NoOpCallback implements BundleCallback<String> {
    final ActionClickListener owner;
    NoOpCallback(ActionClickListener owner) { this.owner = owner; }
    @Override
    public void onBundleResult(Bundle result) {}
}
