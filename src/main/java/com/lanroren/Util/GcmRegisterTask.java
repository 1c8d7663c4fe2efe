/*
 * Obtains a Google Cloud Messaging registration id for a sender id off the main thread and hands
 * it to a StringCallback on the main thread. doInBackground calls registerInBackground, and its
 * result goes through onPostExecute to deliverResult. That result is the id, or null when
 * registration fails.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmRegisterTask extends AsyncTask {

	GoogleCloudMessaging gcm = null;
	String registrationId;
	String senderId = "";
	private StringCallback<String> callback;

	private Context context;

	@Override
	protected Object doInBackground(Object[] params) {
		return registerInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	public GcmRegisterTask(Context context, StringCallback<String> callback, String senderId) {
		this.context = context;
		this.senderId = senderId;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String registerInBackground(String... params) {

		try {
			// Registration only happens on the first call for this task
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
				registrationId = gcm.register(senderId);
				return registrationId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "" + e.getMessage());
		}
		// This is reached when register threw or when gcm was already set, so the callback
		// receives null in both cases.
		return null;
	}

	protected void deliverResult(String data) {
		callback.onStringResult(data);
	}

}
