/*
 * Sends HTTP GET requests through the shared NetworkExecutor. Three shorter overloads default to
 * high priority, no extra headers and a callback that only logs. The full overload builds a
 * UrlHttpRequest, copies any headers, logs the request and queues it at High or Low priority; a
 * null or empty URL is only logged and nothing is sent.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkExecutor;
import com.qq.e.comm.plugin.net.NetworkTask;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.http.HttpRequest;
import com.qq.e.comm.plugin.net.http.HttpResponse;
import com.qq.e.comm.plugin.net.http.UrlHttpRequest;

import java.util.Map;

public class HttpGetUtil {
	public static void sendGetRequest(String url) {
		sendGetRequest(url, true, null);
	}

	public static void sendGetRequest(String url, boolean isHigh) {
		sendGetRequest(url, isHigh, null);
	}

	public static void sendGetRequest(String url, boolean isHigh, RequestCallback callback) {
		sendGetRequest(url, isHigh, null, callback);
	}

	public static void sendGetRequest(final String url, boolean isHigh, Map<String, String> headers, RequestCallback callback) {
		if (TextUtils.isEmpty(url)) {
			LogUtil.d(Base64DecryptUtils.decrypt(new byte[] {}, 236), new Object[0]);
		} else {
			LogUtil.d(Base64DecryptUtils.decrypt(new byte[] {}, 60) + url, new Object[0]);
			HttpRequest request = new UrlHttpRequest(url, HttpRequest.HttpMethod.GET, null);
			// Headers are added in the map's iteration order; a null map adds none.
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					request.addHeader(entry.getKey(), entry.getValue());
				}
			}
			// With no caller callback, the response status code or the error message is only
			// logged together with the URL, so the result is otherwise discarded.
			if (callback == null) {
				callback = new RequestCallback() {
					@Override
					public void onResponse(HttpRequest request, HttpResponse response) {
						LogUtil.d(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 177)).append(url)
								.append(Base64DecryptUtils.decrypt(new byte[] {}, 112)).append(response.getStatusCode()).toString(),
								new Object[0]);
					}

					@Override
					public void onError(Exception e) {
						LogUtil.d(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 207)).append(url)
								.append(Base64DecryptUtils.decrypt(new byte[] {}, 45)).append(e.getMessage()).toString());
					}
				};
			}
			String requestlog = LogUtil.toLogString(request);
			LogUtil.d(HexDecryptUtils.decrypt(new byte[] {}, 36), requestlog);
			// isHigh false maps to PriorityLevel.Low.
			NetworkExecutor.getInstance().execute(request, isHigh ? NetworkTask.PriorityLevel.High : NetworkTask.PriorityLevel.Low, callback);
		}
	}
}
