package com.valnovio.wepayplatform.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.melratra.ucar.AppApplication;
import com.valnovio.wepayplatform.ValnovioCrypto;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.net.RequestPacket;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's calls to the wepay server (the app's setting AppApplication.getWepayUrl): each posts
 * the packet's fields form-encoded, with SIGN, the packet signed with the session key, to the
 * relative path; the JSON answer fills the screen's response object, which goes to the callback
 * on the main thread. A call that fails gets retCode 2001 (WepayResultUtil.RESULT_NETWORKFAIL_CODE).
 */
public final class ApiClient {
	public interface Callback<T extends ApiResponse> {
		void onResponse(T response);
	}

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	/**
	 * One client serves all screens, so closeConnections can see every call. Connecting waits up
	 * to 15 s and reading up to 30 s.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
	private static final Handler main = new Handler(Looper.getMainLooper());

	private ApiClient() {
	}

	/** The fields every request carries beside its param: the SDK's version, the time, the session's token. */
	public static JSONObject baseRequest(Context context) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("version", WepayPlugin.versionName);
		// 14 digits, year first down to the second, in the device's time zone; Locale.CHINA does
		// not change the zone.
		json.put("reqTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
		// Until verify.do has answered there is no token, and the field is left out.
		if (AppConfig.token != null) {
			json.put("token", AppConfig.token);
		}
		return json;
	}

	// The screens call baseRequest under these names too.
	public static JSONObject newRequestBody(Context context) throws JSONException {
		return baseRequest(context);
	}

	public static JSONObject createRequestJson(Context context) throws JSONException {
		return baseRequest(context);
	}

	public static JSONObject buildBaseRequest(Context context) throws JSONException {
		return baseRequest(context);
	}

	public static JSONObject createPacket(Context context) throws JSONException {
		return baseRequest(context);
	}

	public static <T extends ApiResponse> void post(final Activity activity, String path, RequestPacket packet,
			final T response, final Callback<T> callback) {
		// SIGN is added before encode so it travels in the same form. It signs only the PACKET
		// field.
		packet.put("SIGN", ValnovioCrypto.Sign(packet.get("PACKET"), AppConfig.sessionKey));
		Logger.debug("POST " + path + " " + packet.get("PACKET"));
		// Tagged with the activity so closeConnections can find the call.
		Request request = new Request.Builder().url(AppApplication.getWepayUrl() + path).tag(activity)
				.post(RequestBody.create(FORM, packet.encode())).build();
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A cancelled call delivers nothing, so a closed screen gets no callback.
				if (!call.isCanceled()) {
					deliver(call, response, "{\"retCode\":\"2001\",\"retMsg\":\"网络连接失败\"}", callback);
				}
			}

			@Override
			public void onResponse(Call call, Response answer) throws IOException {
				String body;
				try {
					body = answer.body().string();
				} catch (IOException e) {
					body = "{\"retCode\":\"2001\",\"retMsg\":\"网络连接失败\"}";
				}
				// A non-2xx status counts as a network failure whatever the body says. The body is
				// still read first, which also closes it.
				if (!answer.isSuccessful()) {
					body = "{\"retCode\":\"2001\",\"retMsg\":\"网络连接失败\"}";
				}
				deliver(call, response, body, callback);
			}
		});
	}

	private static <T extends ApiResponse> void deliver(final Call call, final T response, final String body,
			final Callback<T> callback) {
		main.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread, since a cancel can land between the answer and
				// this run.
				if (call.isCanceled()) {
					return;
				}
				try {
					// The same response object is filled and handed back, so each call needs its
					// own instance.
					response.parse(new JSONObject(body));
				} catch (JSONException e) {
					// An answer that is not JSON becomes 1002 with 数据异常, and the callback still
					// runs.
					response.retCode = "1002";
					response.retMsg = "数据异常";
				}
				callback.onResponse(response);
			}
		});
	}

	/** Cancels the calls the screen started; their callbacks do not run. */
	public static void closeConnections(Context context, boolean cancel) {
		for (Call call : client.dispatcher().queuedCalls()) {
			// Tags compare by identity, so only calls started with this very Context are
			// cancelled.
			if (call.request().tag() == context) call.cancel();
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (call.request().tag() == context) call.cancel();
		}
	}

	/** Shows the image at the address (a bank's logo) once it has loaded. */
	public static void loadImage(final ImageView view, String url) {
		client.newCall(new Request.Builder().url(url).tag(view.getContext()).build()).enqueue(new okhttp3.Callback() {
			// A failed load leaves the view as it was.
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response answer) throws IOException {
				InputStream in = answer.body().byteStream();
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				// A body that is not an image decodes to null and is dropped.
				if (bitmap != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}
}
