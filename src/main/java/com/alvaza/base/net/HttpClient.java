/*
 * Static facade over two HTTP clients: a lazily created AsyncHttpClient for callback-based posts,
 * and one lazily built OkHttpClient for blocking calls and enqueued GETs. Nearly every request
 * gets a header list from buildHeaders in a fixed order: common headers from init, then freshly
 * computed auth headers (Appkey, Timestamp and, when a sign key is set, Nonce and Signature), then
 * custom headers from setHeaderList. init and setHeaderList also push common plus custom headers,
 * without auth, to the async client through refreshHeaders. Blocking methods catch their
 * exceptions and return an empty string or a fixed message instead of throwing.
 */
package com.alvaza.base.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
	/**
	 * Created on the first getAsyncClient call; ShutDown shuts it down but keeps the reference, so
	 * later async calls go to the same instance.
	 */
	protected static AsyncHttpClient mHttpClient;
	/**
	 * Built once by getSyncClient and shared by the blocking calls and the enqueued GET; postFile
	 * builds its own client instead.
	 */
	protected static OkHttpClient mSyncHttpClient;
	protected static final String TAG = "com.alvaza.base.net.HttpClient";
	/**
	 * Hosts listed here fail hostname verification in the sync client even when the certificate
	 * matches; it starts empty and this class never adds to it.
	 */
	private static String[] excludedHosts = new String[] {};
	/**
	 * Replaced wholesale by setHeaderList and appended last by buildHeaders, after common and auth
	 * headers.
	 */
	private static ArrayList<NameValuePair> headers = new ArrayList<>();
	// 公共头部
	private static ArrayList<NameValuePair> commonHeaders = new ArrayList<>();
	/**
	 * Sent as the Appkey header on every built header list; signKey, when non-empty, adds Nonce
	 * and Signature.
	 */
	private static String appKey;
	private static String signKey;
	private static final SecureRandom nonceRandom = new SecureRandom();

	protected HttpClient() {
	}

	/**
	 * Builds a new list on each call so Timestamp and Nonce are fresh per request; the three lists
	 * are concatenated without removing repeated names.
	 */
	private static ArrayList<NameValuePair> buildHeaders() {
		ArrayList<NameValuePair> allHeaders = new ArrayList<>();
		for (int i = 0; i < commonHeaders.size(); i++) {
			allHeaders.add(commonHeaders.get(i));
		}
		ArrayList<NameValuePair> authNameValuePair = buildAuthHeaders();
		int size = authNameValuePair.size();
		for (int j = 0; j < size; j++) {
			allHeaders.add(authNameValuePair.get(j));
		}
		int len = headers.size();
		for (int i = 0; i < len; i++) {
			allHeaders.add(headers.get(i));
		}
		return allHeaders;
	}

	/**
	 * 同步post
	 */
	public static String PostJson(String url, NameValuePair... jsobObject) {
		// Any exception, including one thrown while building the request, ends in "", so callers
		// cannot tell a failure from an empty reply.
		try {
			ExtUriRequest req = new ExtUriRequest(url, toJson(jsobObject));
			ArrayList<NameValuePair> postHeader = buildHeaders();
			return ExtRequstHttp
					.doMake(null, getSyncClient(), postHeader, req, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only the common headers are cleared; custom headers, keys and the sync client stay as they
	 * are.
	 */
	public static void ShutDown() {
		getAsyncClient().shutdown();
		if (commonHeaders != null) {
			commonHeaders.clear();
		}
	}

	private static ArrayList<NameValuePair> buildAuthHeaders() {
		// Milliseconds since the epoch; the same string goes into the header and the signature, so
		// they must not be computed separately.
		String timestamp = Long.toString(System.currentTimeMillis());
		ArrayList<NameValuePair> nvp = new ArrayList<>();
		nvp.add(new NameValuePair("Appkey", appKey));
		nvp.add(new NameValuePair("Timestamp", timestamp));
		if (!TextUtils.isEmpty(signKey)) {
			// 1000000 plus a value in 0..8999999 gives 1000000..9999999, always seven digits; for
			// example a draw of 42 gives "1000042".
			String nonce = Integer.toString(1000000 + nonceRandom.nextInt(9000000));
			// The signed text is signKey, nonce and timestamp joined in that order; key "k", nonce
			// "1000042" and timestamp "123" hash "k1000042123".
			String sigh = SHA1.toSHA1(signKey + nonce
					+ timestamp);
			nvp.add(new NameValuePair("Nonce", nonce));
			nvp.add(new NameValuePair("Signature", sigh));
		}
		return nvp;
	}

	public static void asyncPost(Context ac, String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... params) {
		// The context is handed to the async client; cancelAsyncPost passes an Activity to the
		// same client's cancelRequests.
		getAsyncClient().AsyncPost(ac, url, responseHandler, buildHeaders(),
				params);
	}

	public static void asyncPostJson(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... params) {
		// Sends no context, and the body is the single JSON object built by toJson.
		getAsyncClient().AsyncPostJson(null, url, buildHeaders(),
				responseHandler, toJson(params));
	}

	public static void cancelAsyncPost(Activity ac) {
		getAsyncClient().cancelRequests(ac, true);
	}

	/**
	 * 用get方法检查URl，当返回Code=200 和Content-Length>0 均为true，其他均为false。
	 */
	public static boolean checkUrlByGetMethod(String httpUrl) {
		Response response;
		try {
			// Uses a bare builder, so none of the common, auth or custom headers are sent with
			// this check.
			Request request = new Request.Builder().url(httpUrl).build();
			response = getSyncClient().newCall(request).execute();
			if (response == null) {
				return false;
			}
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				// OkHttp reports -1 when the length is unknown, so a chunked 200 reply counts as
				// false here.
				long ContentLength = body.contentLength();
				body.close();
				if (ContentLength > 0) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Leaves out the auth headers; every async call in this class also passes a freshly built list
	 * per request.
	 */
	private static void refreshHeaders() {
		ArrayList<NameValuePair> allHeaders = new ArrayList<>();
		int size = commonHeaders.size();
		for (int i = 0; i < size; i++) {
			allHeaders.add(commonHeaders.get(i));
		}
		int len = headers.size();
		for (int i = 0; i < len; i++) {
			allHeaders.add(headers.get(i));
		}
		getAsyncClient().setHeader(allHeaders);
	}

	public static String get(String url, NameValuePair... params) {
		try {
			OkHttpClient client = getSyncClient();
			Response response;
			Request.Builder builder = newRequestBuilder();
			Request httpUriRequest = builder.url(buildUrl(url, params)).build();
			response = client.newCall(httpUriRequest).execute();
			// Returns the body text on 2xx, a fixed message on non-2xx, another on any exception,
			// and "" when the body is null; callers must compare against those strings to detect
			// errors.
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				String value = null;
				if (body != null) {
					value = body.string();
				}
				if (value != null) {
					return value;
				}
			} else {
				return "返回值异常ResponseCode!=200";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "返回值异常ResponseCode:-200";
		}
		return "";
	}

	/**
	 * common header
	 *
	 * @param fiexedParams
	 */
	public static void init(NameValuePair... fiexedParams) {
		// Replaces the common headers; a null or empty argument just clears them.
		commonHeaders.clear();
		if (fiexedParams != null && fiexedParams.length > 0) {
			for (int i = 0; i < fiexedParams.length; i++) {
				commonHeaders.add(fiexedParams[i]);
			}
		}
		refreshHeaders();
	}

	private static Request.Builder newRequestBuilder() {
		ArrayList<NameValuePair> allHeaders = buildHeaders();
		Request.Builder builder = new Request.Builder();
		if (allHeaders != null) {
			int size = allHeaders.size();
			for (int i = 0; i < size; i++) {
				NameValuePair header = allHeaders.get(i);
				// addHeader appends rather than replaces, so a name present in several lists is
				// sent several times.
				builder.addHeader(header.getKey(), header.getValue());
			}
		}
		return builder;
	}

	/**
	 * The trust manager and SSL context are rebuilt on every call, even after the client exists,
	 * because that code runs before the null check; only the first successful build is kept. If
	 * one of the caught exceptions occurs before that, the method returns null.
	 */
	private synchronized static OkHttpClient getSyncClient() {
		HostnameVerifier ignoreHostnameVerifier;
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			tmf.init((KeyStore) null);
			X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, new TrustManager[] { tm },
					new SecureRandom());
			SSLSocketFactory ssf = sslContext.getSocketFactory();
			if (mSyncHttpClient == null) {
				// Rejects empty hostnames and excluded hosts, otherwise defers to the platform's
				// default HttpsURLConnection verifier.
				ignoreHostnameVerifier = new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						if (TextUtils.isEmpty(hostname))
							return false;
						if (Arrays.asList(excludedHosts).contains(hostname)) {
							return false;
						}
						return HttpsURLConnection.getDefaultHostnameVerifier()
								.verify(hostname, session);
					}
				};
				// Connect, read and write timeouts are each 20 seconds.
				mSyncHttpClient = new OkHttpClient()
						.newBuilder()
						.connectTimeout(20,
								TimeUnit.SECONDS)
						.readTimeout(
								20,
								TimeUnit.SECONDS)
						.writeTimeout(20, TimeUnit.SECONDS)
						.sslSocketFactory(ssf, tm)
						.hostnameVerifier(ignoreHostnameVerifier).build();
			}
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		}
		return mSyncHttpClient;
	}

	public static String post(String url, NameValuePair... nameValuePairs) {
		return post(url, false, nameValuePairs);
	}

	public static String postFile(IUploadProgress progress, String httpUrl,
			List<NameValuePair> fileDataPairs) {
		return postFile(progress, httpUrl, fileDataPairs, null);
	}

	/**
	 * custom header
	 *
	 * @param headerlist
	 */
	public static void setHeaderList(List<NameValuePair> headerlist) {
		// Copies the elements, so later edits to the caller's list have no effect; null or empty
		// clears the custom headers.
		headers.clear();
		if (headerlist != null && headerlist.size() > 0) {
			int len = headerlist.size();
			for (int i = 0; i < len; i++) {
				headers.add(headerlist.get(i));
			}
		}
		refreshHeaders();
	}

	/**
	 * Synchronized so two threads making the first call still create one instance.
	 */
	private synchronized static AsyncHttpClient getAsyncClient() {
		if (mHttpClient == null) {
			mHttpClient = new AsyncHttpClient();
		}
		return mHttpClient;
	}

	private static void setCommonHeaders(ArrayList<NameValuePair> headerlist) {
		commonHeaders.clear();
		// headerlist must not be null, since addAll would throw.
		commonHeaders.addAll(headerlist);
		refreshHeaders();
	}

	public static void asyncPost(String url, HttpResHandler responseHandler,
			ArrayList<NameValuePair> formParams) {
		getAsyncClient().AsyncPost(null, url, responseHandler, buildHeaders(),
				formParams);
	}

	public static String post(String url, boolean disableHostnameVerify,
			NameValuePair... nameValuePairs) {
		// The pairs travel as the request body inside ExtUriRequest and are sent with the shared
		// sync client.
		ExtUriRequest req = new ExtUriRequest(url, nameValuePairs);
		ArrayList<NameValuePair> postHeader = buildHeaders();
		try {
			return ExtRequstHttp.doMake(null, getSyncClient(), postHeader, req,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 上传文件
	 */
	public static String postFile(IUploadProgress progress, String httpUrl,
			List<NameValuePair> fileDataPairs,
			NameValuePair... nameValuePairs) {

		try {
			// Adds Connection and Charset first, then the full built header list.
			Request.Builder builder = requestBuilder(httpUrl);
			if (builder == null) {
				return "";
			}
			MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
			bodyBuilder.setType(
					MultipartBody.FORM);
			// add form fields
			if (nameValuePairs != null) {
				int len = nameValuePairs.length;
				for (int i = 0; i < len; i++) {
					NameValuePair pair = nameValuePairs[i];
					bodyBuilder.addFormDataPart(pair.getKey(), pair.getValue());
				}
			}
			// add file
			int size = fileDataPairs.size();
			// Each pair's key is the form field and its value a file path; the part's file name is
			// the path's last segment, and no media type is set. fileDataPairs must not be null.
			for (int i = 0; i < size; i++) {
				NameValuePair pair = fileDataPairs.get(i);
				File file = new File(pair.getValue());
				bodyBuilder.addFormDataPart(pair.getKey(), file.getName(),
						RequestBody.create(null, file));
			}
			MultipartBody multipart = bodyBuilder.build();
			// reports the share of the body written so far, in percent
			RequestBody body = new RequestBody() {
				@Override
				public MediaType contentType() {
					return multipart.contentType();
				}

				@Override
				public long contentLength() throws IOException {
					return multipart.contentLength();
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					// Progress is written*100/total; 2500 of 10000 bytes reports 25.
					long total = contentLength();
					// The buffer batches writes into the forwarding sink, so progress is reported
					// per chunk, and the flush after writeTo pushes the tail so the last report
					// covers the whole body.
					BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
						long written;

						@Override
						public void write(Buffer source, long count) throws IOException {
							super.write(source, count);
							// Runs on the thread doing the upload, which here is the caller's
							// thread, since the call below blocks.
							written += count;
							if (progress != null) {
								progress.onProgress((int) (written * 100 / total));
							}
						}
					});
					multipart.writeTo(counting);
					counting.flush();
				}
			};
			Request.Builder reqSb = builder.post(body);
			Request req = reqSb.build();

			// A fresh client with 50-second connect and read timeouts and a 20-second write
			// timeout; the shared client's excluded hosts and custom verifier do not apply to
			// uploads.
			OkHttpClient.Builder reusableHttpClient = new OkHttpClient().newBuilder();
			OkHttpClient client = reusableHttpClient.connectTimeout(50,
					TimeUnit.SECONDS)
					.readTimeout(
							50,
							TimeUnit.SECONDS)
					.writeTimeout(20, TimeUnit.SECONDS)
					.build();

			Response execute = client.newCall(req).execute();
			// Non-2xx returns "上传失败"; 2xx with a null body falls through to "".
			if (execute != null && execute.isSuccessful()) {
				ResponseBody responseBody = execute.body();
				if (responseBody != null) {
					return responseBody.string();
				}
			} else
				return "上传失败";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			NameValuePair... formParams) {
		getAsyncClient().AsyncPost(null, url, responseHandler, buildHeaders(),
				formParams);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			HashMap<String, String> params) {
		getAsyncClient().AsyncPost(null, url, responseHandler, buildHeaders(),
				params);
	}

	private static String buildUrl(String url, NameValuePair... params) {
		StringBuffer finalurl = new StringBuffer();
		boolean isFirst = true;
		if (params != null && params.length > 0) {
			finalurl.append(url + "?");
			for (NameValuePair nameValuePair : params) {
				if (!isFirst) {
					finalurl.append("&" + nameValuePair.getKey() + "="
							+ nameValuePair.getValue());
				} else {
					finalurl.append(nameValuePair.getKey() + "="
							+ nameValuePair.getValue());
					isFirst = false;
				}
			}
		} else {
			finalurl.append(url);
		}
		return finalurl.toString();
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler responseHandler,
			ArrayList<NameValuePair> headerlist, NameValuePair... formParams) {
		// A non-null headerlist replaces every built header, auth headers included; null falls
		// back to buildHeaders.
		getAsyncClient().AsyncPost(null, url, responseHandler,
				headerlist == null ? buildHeaders() : headerlist, formParams);
	}

	/**
	 * Stores the keys and clears the common headers; auth headers are built for each request. A
	 * later init(NameValuePair...) sets the common headers again.
	 */
	public static void init(String appKey, String signKey) {
		HttpClient.appKey = appKey;
		HttpClient.signKey = signKey;
		// An empty list clears the common headers, so the async client is left with only the
		// custom headers.
		setCommonHeaders(new ArrayList<NameValuePair>());
	}

	/**
	 * 同步post
	 */
	public static String post(String url, String formParams) {
		try {
			// The whole string is the body; no headers are derived from it.
			ExtUriRequest req = new ExtUriRequest(url, formParams);
			ArrayList<NameValuePair> postHeader = buildHeaders();
			return ExtRequstHttp.doMake(null, getSyncClient(), postHeader, req,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void get(String url,
			AsyncHttpResponseHandler responseHandler, NameValuePair... params) {
		Call call = null;
		try {
			OkHttpClient client = getSyncClient();
			Request.Builder builder = newRequestBuilder();
			Request httpUriRequest = builder.url(buildUrl(url, params)).build();
			call = client.newCall(httpUriRequest);
			if (responseHandler != null) {
				// onStart runs on the caller's thread before enqueueing; onSuccess and onFailure
				// later run on OkHttp's dispatcher thread.
				responseHandler.onStart();
			}
			call.enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					if (responseHandler != null) {
						responseHandler.onFailure(e);
					}
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// 释放响应体
					ResponseBody body = response.body();
					// The body is read fully before closing; for non-2xx replies it is still read,
					// but the handler gets only "HTTP " plus the status code.
					String content = body == null ? "" : body.string();
					if (body != null) {
						body.close();
					}
					if (responseHandler != null) {
						if (response.isSuccessful()) {
							responseHandler.onSuccess(content);
						} else {
							responseHandler.onFailure(new IOException("HTTP " + response.code()));
						}
					}
				}
			});
		} catch (Exception e) {
			// An exception while building the request, such as a malformed URL, is swallowed
			// before onStart, and the handler gets no callback.
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty input gives "{}"; a repeated key keeps its last value, since put replaces. A
	 * JSONException stops the loop and the pairs added so far are returned.
	 */
	private static String toJson(NameValuePair... jsobObject) {
		JSONObject json = new JSONObject();
		try {
			if (jsobObject != null && jsobObject.length > 0) {
				for (NameValuePair pair : jsobObject) {
					json.put(pair.getKey(), pair.getValue());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private static Request.Builder requestBuilder(String url) {
		Request.Builder builder = new Request.Builder().url(url);
		builder.addHeader("Connection", "Keep-Alive");
		builder.addHeader("Charset", "UTF-8");
		ArrayList<NameValuePair> headerList = buildHeaders();
		if (headerList != null) {
			int size = headerList.size();
			for (int i = 0; i < size; i++) {
				NameValuePair nameValuePair = headerList.get(i);
				builder.addHeader(nameValuePair.getKey(), nameValuePair.getValue());
			}
		}
		return builder;
	}

	/**
	 * 自定义上传进度
	 */
	public interface IUploadProgress {
		/**
		 * Receives the percentage of the multipart body written so far, once per chunk, on the
		 * uploading thread.
		 */
		public void onProgress(int progress);
	}
}
