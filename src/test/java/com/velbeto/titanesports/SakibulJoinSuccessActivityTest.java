/*
 * Checks the screen shown after joining: the match details passed as extras, the player names it
 * shows for the match type, the home screen its two exits open, and the group link it loads from
 * setting.php. The requests and opened intents come from ScreenHarness.
 */
package com.velbeto.titanesports;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SakibulJoinSuccessActivityTest extends ScreenHarness {
	
	private SakibulJoinSuccessActivity launch(String type) {
		// All four names are always passed, so only the type decides how many are shown.
		Intent intent = new Intent().putExtra("type", type).putExtra("P1", "Alpha").putExtra("P2", "Bravo").putExtra("P3", "Charlie").putExtra("P4", "Delta")
			.putExtra("Title", "Match 5").putExtra("Time", "28-12-2030").putExtra("Win", "500").putExtra("fee", "20");
		return Robolectric.buildActivity(SakibulJoinSuccessActivity.class, intent).setup().get();
	}
	
	private static String shown(SakibulJoinSuccessActivity screen) {
		// Names are joined with spaces and hidden views are skipped, so the result lists exactly
		// what is visible.
		String names = "";
		for (int id : new int[] {R.id.PlayerName1, R.id.PlayerName2, R.id.PlayerName3, R.id.PlayerName4}) {
			TextView name = screen.findViewById(id);
			names += name.getVisibility() == View.VISIBLE ? name.getText() + " " : "";
		}
		return names.trim();
	}
	
	@Test
	public void showsTheMatchAndThePlayersOfItsType() {
		SakibulJoinSuccessActivity screen = launch("Solo");
		assertEquals("Match 5", ((TextView) screen.findViewById(R.id.join_success_title)).getText().toString());
		assertEquals("28-12-2030", ((TextView) screen.findViewById(R.id.join_success_time)).getText().toString());
		assertEquals("500", ((TextView) screen.findViewById(R.id.join_success_win_prize)).getText().toString());
		assertEquals("20", ((TextView) screen.findViewById(R.id.join_entry_fee)).getText().toString());
		assertEquals("Alpha", shown(screen));
		assertEquals("Alpha Bravo", shown(launch("Duo")));
		assertEquals("Alpha Bravo Charlie Delta", shown(launch("Squad")));
	}
	
	@Test
	public void doneAndBackOpenHomeWithTheFlags() {
		SakibulJoinSuccessActivity screen = launch("Solo");
		screen.findViewById(R.id.done_button).performClick();
		assertEquals(SakibulHomeActivity.class.getName(), opened().getComponent().getClassName());
		assertEquals("home", prefs("t").getString("T", ""));
		assertEquals("YES", prefs("t").getString("FF", ""));
		// The flags are cleared between the two exits, so the second check shows that back writes
		// them again.
		prefs("t").edit().clear().commit();
		screen.onBackPressed();
		assertEquals(SakibulHomeActivity.class.getName(), opened().getComponent().getClassName());
		assertEquals("home", prefs("t").getString("T", ""));
		assertEquals("YES", prefs("t").getString("FF", ""));
	}
	
	@Test
	public void groupLinksOpenOnlyHttps() throws Exception {
		// The setting.php request is built from this base URL.
		prefs("Api").edit().putString("Api", BASE).commit();
		answers.put("setting.php", "{\"telegramlink\": \"http://t.me/plain\"}");
		SakibulJoinSuccessActivity screen = launch("Solo");
		settle(5000, () -> !requests.isEmpty());
		// The request sends an empty form, so the recorded path ends in '?'.
		assertEquals("/Aerox/ApiUser/setting.php?", requests.get(0));
		settle(300, () -> false);
		// An http link is not opened, while cardview3 always opens its own https group link.
		screen.findViewById(R.id.join_group).performClick();
		assertNull(opened());
		screen.findViewById(R.id.cardview3).performClick();
		assertEquals("https://t.me/example_group/", opened().getDataString());
		
		answers.put("setting.php", "{\"telegramlink\": \"https://t.me/channel\"}");
		screen = launch("Solo");
		settle(5000, () -> requests.size() > 1);
		settle(300, () -> false);
		screen.findViewById(R.id.join_group).performClick();
		Intent link = opened();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://t.me/channel", link.getDataString());
		
		// An empty body, an HTML page and a null link all leave the group button opening nothing.
		for (String body : new String[] {"", "<html>Internal Server Error</html>", "{\"telegramlink\": null}"}) {
			answers.put("setting.php", body);
			int sent = requests.size();
			screen = launch("Solo");
			settle(5000, () -> requests.size() > sent);
			settle(300, () -> false);
			screen.findViewById(R.id.join_group).performClick();
			assertNull(body, opened());
		}
	}
}
