package com.lanroren.Util;

import android.os.Bundle;

import com.lanroren.app.CommonUtils;

final class IgnoreResultCallback implements BundleCallback<String> {
	@Override
	public void onBundleResult(Bundle bundle) {
		// The response code is read but not acted upon
		bundle.getString(CommonUtils.statusCodeKey);
	}
}
