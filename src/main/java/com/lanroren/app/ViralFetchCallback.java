/*
 * Handles the answer to ViralListFragment's first request. On status 200 it reads the payload, as
 * gzip text under compressedDtoKey when that key is present and as plain text under newsPayloadKey
 * otherwise, and loads it into the shared viral list. It then saves a copy for offline use and
 * binds the adapter. Any other status, or any exception, shows the connection-timeout layout.
 */
package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.SaveOfflineDataTask;

import org.json.JSONObject;

import java.util.ArrayList;

class ViralFetchCallback implements BundleCallback<String> {

	private final ViralListFragment fragment;

	ViralFetchCallback(ViralListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		String httpStatus = resultData.getString(CommonUtils.statusCodeKey);

		String json = resultData.getString(CommonUtils.responseBodyKey);

		fragment.progressBar.setVisibility(View.GONE);

		boolean success = httpStatus.equalsIgnoreCase("200");

		if (success) {

			try {

				JSONObject mainObject = new JSONObject(json);

				boolean compressed = mainObject
						.has(CommonUtils.compressedDtoKey);
				String jsonData = compressed ? AppUtils
						.decompressGzip(mainObject
								.getString(CommonUtils.compressedDtoKey))
						: mainObject
								.getString(CommonUtils.newsPayloadKey);

				AppUtils.loadFeedJson(fragment.getActivity(), jsonData,
						"viral");

				// Copying into a new ArrayList gives the save task a snapshot that later changes
				// to AppUtils.viralItems do not touch.
				SaveOfflineDataTask task = new SaveOfflineDataTask(fragment.getActivity(),new ArrayList<>(AppUtils.viralItems),"viral",false);
				task.execute();
				fragment.bindAdapter();

			} catch (Exception e) {
				fragment.connectionTimeoutLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}

		} else {
			fragment.connectionTimeoutLayout.setVisibility(View.VISIBLE);
		}
	}

}
