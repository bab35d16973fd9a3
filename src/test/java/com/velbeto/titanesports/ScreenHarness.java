package com.velbeto.titanesports;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the screens in Robolectric against the app's server played on 127.0.0.1:443, which the app's host
 * name reaches through target/hosts: each request is recorded as "path?form", and answered with the body set
 * for its last path segment (the match list's request, named by its table params, with "tables"); an
 * unanswered or failing request is cut off, as a lost connection is.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenHarness {
	
	static final String BASE = "https://app-host.example/Aerox/ApiUser/";
	
	final Map<String, String> answers = new ConcurrentHashMap<>();
	final List<String> requests = new CopyOnWriteArrayList<>();
	volatile boolean fail;
	private HttpsServer server;
	
	@Before
	public void startServer() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("target/tls.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			requests.add(path + "?" + form);
			String body = answers.get(form.contains("table1=") ? "tables" : path.substring(path.lastIndexOf('/') + 1));
			if (!fail && body != null) {
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
			}
			exchange.close();
		});
		server.start();
	}
	
	@After
	public void stopServer() {
		server.stop(0);
	}
	
	/** Runs the main looper, its clock with it, until done or the time is up. */
	static void settle(long millis, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}
	
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}
	
	/** The next screen the app opened, past the permission request. */
	static Intent opened() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent != null && intent.getComponent() == null && intent.getData() == null ? opened() : intent;
	}
	
	/** Puts the active network behind a VPN. */
	static void vpnOn() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
	}
	
	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}
}
