/*
 * Bundle callback that discards a request's result; onBundleResult does nothing.
 */
package com.lanroren.Util;

import android.os.Bundle;

final class EmptyCallback implements BundleCallback<String> {
	@Override
	public void onBundleResult(Bundle bundle) {
	}
}
