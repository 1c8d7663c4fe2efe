/*
 * Performs a blocking HTTP request with HttpURLConnection and returns a Bundle with the status
 * code and body as strings under CommonUtils.statusCodeKey and responseBodyKey. POST sends the
 * params form-encoded in the body, while GET and DELETE append them to the URL through
 * AppUtils.buildUrl. Response state lives in instance fields and carries over between calls on the
 * same instance.
 */
package com.lanroren.Util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanroren.app.CommonUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequester {

	Bundle result;
	InputStream inputStream = null;
	static JSONObject jsonObject = null;
	JSONArray jsonArray = null;
	String requestData = "", responseBody = "";
	int responseCode = 0;

	/**
	 * Send Http request
	 */
	@SuppressWarnings("deprecation")
	public Bundle sendRequest(Context ctx, String url, String pRequestType, ContentValues pKeyValues) {
		URLConnection connection = null;
		URL serverAddress = null;
		try {
			result = new Bundle();
			// Any other method string leaves serverAddress null, so openConnection throws; the
			// catch below swallows that and a Bundle is still returned.
			if (pRequestType.equalsIgnoreCase("POST")) {
				serverAddress = new URL(url);
			} else if (pRequestType.equalsIgnoreCase("GET")) {
				serverAddress = AppUtils.buildUrl(url, pKeyValues);
			} else if (pRequestType.equalsIgnoreCase("DELETE")) {
				serverAddress = AppUtils.buildUrl(url, pKeyValues);
			}
			connection = serverAddress.openConnection();
			connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setConnectTimeout(20000);
			httpConnection.setRequestMethod(pRequestType);
			if (pRequestType.equalsIgnoreCase("POST")) {
				httpConnection.setDoOutput(true);
				// writeBytes keeps only the low byte of each char, so non-ASCII text survives only
				// if encodeQuery escapes it.
				try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
					wr.writeBytes(AppUtils.encodeQuery(pKeyValues));
					wr.flush();
				}
			}
			this.responseCode = httpConnection.getResponseCode();
			// A 204 has no body to read. Codes of 400 and above read the error stream and lower
			// codes the normal stream, so a 404 reads getErrorStream and a 200 reads
			// getInputStream.
			if (this.responseCode != HttpURLConnection.HTTP_NO_CONTENT) {
				inputStream = this.responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? httpConnection.getInputStream() : httpConnection.getErrorStream();
			}
			httpConnection.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reading response data
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8)) {
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			responseBody = sb.toString();

		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		} finally {
			if (connection != null) {
				((HttpURLConnection) connection).disconnect();
			}
		}

		result.putString(CommonUtils.statusCodeKey, String.valueOf(this.responseCode));
		result.putString(CommonUtils.responseBodyKey, responseBody);

		return result;
	}
}
