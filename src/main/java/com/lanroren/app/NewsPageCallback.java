package com.lanroren.app;

import android.os.Bundle;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.FeedUtils;

import org.json.JSONObject;

/**
 * Handles a next-page response for the news list.
 */
class NewsPageCallback implements BundleCallback<String> {

	private final NewsListFragment fragment;
	private final String category;

	NewsPageCallback(NewsListFragment fragment, String category) {

		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		// Reset before anything else, so a failed or malformed response still lets the next scroll
		// retry.
		fragment.canLoadMore.set(true);

		String httpStatus = resultData.getString(CommonUtils.RESPONSE_CODE);

		String json = resultData.getString(CommonUtils.RESPONSE_BODY);

		// Non-"200" responses are dropped silently and the list stays as it was.
		boolean success = httpStatus.equalsIgnoreCase("200") ? true : false;

		try {
			if (success) {

				JSONObject mainObject = new JSONObject(json);

				boolean compressed = mainObject
						.has(CommonUtils.COMPRESSED_DATA);
				String jsonData = compressed ? FeedUtils
						.decompressGzip(mainObject
								.getString(CommonUtils.COMPRESSED_DATA))
						: mainObject
								.getString(CommonUtils.DATA);


				// Appends to the shared feed before onPageLoaded reads the new size.
				FeedUtils.updateFeedJson(fragment.getActivity(),
						jsonData, category);
				fragment.onPageLoaded();

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
