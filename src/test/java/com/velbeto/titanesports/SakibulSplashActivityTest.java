/*
 * Tests the splash against answers to setup.php, whose versioncode picks the next screen: 1.4
 * leads to login or to home, and 1.5 to the update screen. The tests also cover the delayed
 * network error dialog, its retry and cancel buttons, the close when a VPN is on, and the topic
 * name check. Timing is checked by running the looper for set spans between checks of the
 * preferences the splash writes.
 */
package com.velbeto.titanesports;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SakibulSplashActivityTest extends ScreenHarness {
	
	private SakibulSplashActivity launch() {
		return Robolectric.buildActivity(SakibulSplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}
	
	@Test
	public void startsUpAndOpensLoginAfterTheVersionCheck() throws Exception {
		answers.put("setup.php", "{\"versioncode\": \"1.4\"}");
		SakibulSplashActivity splash = launch();
		assertEquals(Color.TRANSPARENT, splash.getWindow().getStatusBarColor());
		assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.Tv1)).getTypeface());
		assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
		assertEquals("home", prefs("t").getString("T", ""));
		// The domain is stored as soon as the splash is created, before any answer.
		assertEquals("app-host.example", prefs("Api").getString("Domain", ""));
		settle(5000, () -> !requests.isEmpty());
		assertEquals("/Aerox/ApiUser/setup.php?", requests.get(0));
		settle(500, () -> false);
		assertFalse("the splash waits a second before it leaves", splash.isFinishing());
		// Half a second after the request the splash is still open and "Api" is still empty; the
		// base URL is stored only as the splash moves on.
		assertEquals("", prefs("Api").getString("Api", ""));
		settle(3000, splash::isFinishing);
		assertEquals(SakibulLoginActivity.class.getName(), opened().getComponent().getClassName());
		assertEquals(BASE, prefs("Api").getString("Api", ""));
		// Try is set to "First" on the way to login, and to "Last" once the error dialog shows.
		assertEquals("First", prefs("t").getString("Try", ""));
	}
	
	@Test
	public void routesToUpdateOrHome() throws Exception {
		// A numeric versioncode still reaches the update screen as the string "1.5".
		answers.put("setup.php", "{\"versioncode\": 1.5, \"updatedon\": \"today\", \"updatelink\": \"https://example.com/app\", \"updatenotice\": \"Update now\"}");
		SakibulSplashActivity splash = launch();
		settle(5000, splash::isFinishing);
		Intent update = opened();
		assertEquals(SakibulUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("1.5", update.getStringExtra("versioncode"));
		assertEquals("today", update.getStringExtra("updatedon"));
		assertEquals("https://example.com/app", update.getStringExtra("updatelink"));
		assertEquals("Update now", update.getStringExtra("updatenotice"));
		// Taking the update route leaves the base URL unset.
		assertEquals("", prefs("Api").getString("Api", ""));
		
		answers.put("setup.php", "{\"versioncode\": 1.4}");
		prefs("User").edit().putString("Logged", "True").commit();
		// T is cleared first, so finding "home" again shows that the route to home writes it.
		prefs("t").edit().putString("T", "").commit();
		splash = launch();
		settle(5000, splash::isFinishing);
		assertEquals(SakibulHomeActivity.class.getName(), opened().getComponent().getClassName());
		assertEquals("YES", prefs("t").getString("FF", ""));
		assertEquals("home", prefs("t").getString("T", ""));
		assertEquals(BASE, prefs("Api").getString("Api", ""));
		
		answers.put("setup.php", "<html>Internal Server Error</html>");
		splash = launch();
		settle(2000, splash::isFinishing);
		assertFalse("a body that is not JSON keeps the splash open", splash.isFinishing());
	}
	
	@Test
	public void networkFailureShowsTheDialogLaterThenAtOnce() throws Exception {
		fail = true;
		SakibulSplashActivity splash = launch();
		settle(5000, () -> !requests.isEmpty());
		settle(600, () -> false);
		// 600 ms after the failed request no dialog has appeared yet.
		assertNull("the first failure waits 1.2 s", ShadowDialog.getLatestDialog());
		settle(3000, () -> ShadowDialog.getLatestDialog() != null);
		assertEquals("No internet connection. Please check your network setting.", ((TextView) dialogView(R.id.network_error_message)).getText().toString());
		assertEquals("Last", prefs("t").getString("Try", ""));
		
		dialogView(R.id.Retry).performClick();
		// Retry sends the same request again, and a second failure shows the dialog at once with a
		// changed message.
		settle(5000, () -> requests.size() >= 2 && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(requests.get(0), requests.get(requests.size() - 1));
		assertEquals("Still no internet connection. Please check your network setting.", ((TextView) dialogView(R.id.network_error_message)).getText().toString());
		
		dialogView(R.id.Can).performClick();
		assertTrue(splash.isFinishing());
	}
	
	@Test
	public void vpnClosesTheAppWithoutARequest() throws Exception {
		vpnOn();
		SakibulSplashActivity splash = launch();
		assertTrue(splash.isFinishing());
		settle(1500, () -> !requests.isEmpty());
		// Running the looper for 1.5 s records no request, so the VPN check happens before the
		// request is sent.
		assertTrue(requests.isEmpty());
	}
	
	@Test
	public void topicNameOutsideThePatternIsRefused() throws Exception {
		answers.put("setup.php", "{}");
		SakibulSplashActivity splash = launch();
		// A topic name with spaces is refused with a toast, and no Subscribe preference is
		// written.
		splash._SubscribeTopic("no spaces allowed");
		assertEquals("Badly Topic", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs("User").contains("Subscribe"));
	}
}
