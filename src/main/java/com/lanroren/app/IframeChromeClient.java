package com.lanroren.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class IframeChromeClient extends WebChromeClient {
	final IframeActivity activity;

	public IframeChromeClient(IframeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress runs from 0 to 100. Values of 15 and above pass through unchanged, so 100 still
	 * marks a finished load.
	 */
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// never report less than 15 so the bar is visible from the start
		if (progress < 15) {
			activity.updateLoadProgress(15);
		} else {
			activity.updateLoadProgress(progress);
		}

		super.onProgressChanged(view, progress);
	}
}
