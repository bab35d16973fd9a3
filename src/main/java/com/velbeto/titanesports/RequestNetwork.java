package com.velbeto.titanesports;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestNetwork {
	
	private static final OkHttpClient client = new OkHttpClient();
	
	private Activity activity;
	private HashMap<String, Object> params = new HashMap<>();
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	// The only request type the screens use is 0: the params go as a form body.
	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = _params;
	}
	
	public void startRequestNetwork(String _method, String _url, final String _tag, final RequestListener _listener) {
		// The body is built now, because the callers clear the params map right after this call.
		FormBody.Builder form = new FormBody.Builder();
		for (String key : params.keySet()) {
			form.add(key, String.valueOf(params.get(key)));
		}
		final Request request;
		try {
			request = new Request.Builder().url(_url).method(_method, form.build()).build();
		} catch (IllegalArgumentException e) {
			// A url without a base, such as "setting.php" alone, fails as a request, not as a crash.
			_listener.onErrorResponse(_tag, e.getMessage());
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call _call, final IOException _e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_listener.onErrorResponse(_tag, _e.getMessage());
					}
				});
			}
			
			@Override
			public void onResponse(Call _call, Response _response) throws IOException {
				final String body = _response.body().string();
				final HashMap<String, Object> headers = new HashMap<>();
				for (String name : _response.headers().names()) {
					headers.put(name, _response.header(name));
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_listener.onResponse(_tag, body, headers);
					}
				});
			}
		});
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}
}
