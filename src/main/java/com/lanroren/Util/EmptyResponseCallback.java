/*
 * Reads the status from an HTTP callback bundle but takes no action for any value, so the response
 * has no effect.
 */
package com.lanroren.Util;

import android.os.Bundle;

import com.lanroren.app.CommonUtils;

final class EmptyResponseCallback implements BundleCallback<String> {
    @Override
    public void onBundleResult(Bundle result) {
        String status = result.getString(CommonUtils.statusCodeKey);
        if (status.equalsIgnoreCase("200")) {
            // nothing to do
        }
    }
}
