package com.lanroren.Util;

import android.os.Bundle;

/**Callback that receives a bundle result.
 */
public interface BundleCallback<T> {

	/**
	 * Receives the bundle result. T appears in no method signature.
	 */
	public void onBundleResult(Bundle extras);

}
