package com.velbeto.titanesports;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets the RecyclerView lay out and bind all five rows; row() would get no holder
 * for a row that is off screen.
 */
@Config(qualifiers = "h2400dp")
public class SakibulFreefireActivityTest extends ScreenHarness {
	
	private static final String FUTURE = "Time: 31/12/2030 At 08:30 PM";
	private static final String PAST = "Time: 01/12/2020 At 09:00 PM";
	
	private SakibulFreefireActivity screen;
	
	/**
	 * A null room gives room_details "NO" and an empty room_id; the password is always "pass" plus
	 * the id, so match 2 has "pass2".
	 */
	private static String match(String id, String type, String result, String timer, String registration, String joiners, String room) {
		return "{\"id\": \"" + id + "\", \"match_title\": \"Match " + id + "\", \"match_time\": \"" + timer + "\", \"total_prize\": \"500\", \"per_kill\": \"10\", \"entry_fee\": \"20\", \"entry_type\": \"Squad\", \"match_type\": \"" + type
			+ "\", \"version\": \"Mobile\", \"play_map\": \"Bermuda\", \"registration\": \"" + registration + "\", \"prize_details\": \"1st: 300\", \"total_player\": \"48\", \"total_joiner\": \"" + joiners
			+ "\", \"match_result\": \"" + result + "\", \"room_details\": \"" + (room == null ? "NO" : "YES") + "\", \"timer\": \"" + timer + "\", \"room_id\": \"" + (room == null ? "" : room) + "\", \"room_password\": \"pass" + id + "\"}";
	}
	
	/**
	 * The joiner's email is carried in the fcm_key field, and type tells which game the joining
	 * belongs to.
	 */
	private static String joiner(String type, String email, String id) {
		return "{\"type\": \"" + type + "\", \"fcm_key\": \"" + email + "\", \"match_id\": \"" + id + "\"}";
	}
	
	@Before
	public void serveMatches() {
		answers.put("tables", "{\"Table 1\": [" + match("1", "Classic", "NO", FUTURE, "Open", "20", null) + ", " + match("2", "Classic", "NO", PAST, "Open", "31", "5512034") + ", "
			+ match("3", "Classic", "NO", FUTURE, "Closed", "40", null) + ", " + match("4", "Classic", "NO", FUTURE, "Open", "48", null) + ", " + match("5", "Classic", "NO", FUTURE, "Open", "12", null) + ", "
			+ match("6", "Classic", "YES", FUTURE, "Open", "1", null) + ", " + match("7", "Lw Headshot", "NO", FUTURE, "Open", "1", null) + ", " + match("8", "Classic", "NO", "soon", "Open", "1", null)
			+ "], \"Table 2\": [" + joiner("freefire", "me@example.com", "1") + ", " + joiner("freefire", "me@example.com", "2") + ", " + joiner("freefire", "other@example.com", "3") + ", " + joiner("ludo", "me@example.com", "5") + "]}");
		// The base URL and the account are read from the "Api" preferences when the screen builds
		// its request.
		prefs("Api").edit().putString("Api", BASE).putString("Email", "me@example.com").putString("Password", "secret").commit();
	}
	
	private SakibulFreefireActivity start(String type) {
		return screen = Robolectric.buildActivity(SakibulFreefireActivity.class, new Intent().putExtra("Type", type)).setup().get();
	}
	
	private SakibulFreefireActivity launch(String type) throws Exception {
		start(type);
		// Loading counts as done once LoadingView is gone, checked for up to 5 s.
		settle(5000, () -> screen.findViewById(R.id.LoadingView).getVisibility() == View.GONE);
		return screen;
	}
	
	private View row(int position) {
		// Positions follow the adapter's order, which these tests expect to be the order of the
		// served matches.
		return ((RecyclerView) screen.findViewById(R.id.MatchView)).findViewHolderForAdapterPosition(position).itemView;
	}
	
	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
	
	@Test
	public void listsOpenMatchesOfTheTypeForTheSavedAccount() throws Exception {
		launch("Classic");
		String request = requests.get(0);
		assertTrue(request, request.startsWith("/Aerox/ApiUser/"));
		// The form is URL-encoded, so '@' arrives as %40.
		assertTrue(request, request.contains("table1=freefire") && request.contains("table2=joiners") && request.contains("email=me%40example.com") && request.contains("password=secret"));
		assertEquals("BR MATCHES", text(screen.getWindow().getDecorView(), R.id.Tv1));
		// Six of the eight matches are Classic with result NO, yet only five rows appear, so match
		// 8 is left out along with the finished match 6 and the Lw Headshot match 7.
		assertEquals(5, ((RecyclerView) screen.findViewById(R.id.MatchView)).getAdapter().getItemCount());
		View first = row(0);
		assertEquals("#1", text(first, R.id.MatchNumber));
		assertEquals("Match 1", text(first, R.id.Title));
		// The row drops the "Time: " prefix, writes the date with dashes instead of slashes, and
		// writes "At" as "at".
		assertEquals("31-12-2030 at 08:30 PM", text(first, R.id.Time));
		assertEquals("500 TK", text(first, R.id.Prize));
		assertEquals("10 TK", text(first, R.id.Kill));
		assertEquals("20 TK", text(first, R.id.Fee));
		assertEquals("Squad Bermuda Mobile", text(first, R.id.Entry) + " " + text(first, R.id.Map) + " " + text(first, R.id.Version));
		assertEquals("20/48", text(first, R.id.tyi));
		// 48 players minus 20 joiners leaves 28 spots.
		assertEquals("Only 28 spots are left", text(first, R.id.Spots));
		assertEquals(20, ((ProgressBar) first.findViewById(R.id.Progress)).getProgress());
		assertTrue(text(first, R.id.Sec).matches("\\d\\ds"));
		// The four countdown fields are joined and split on non-digits. For 1 day, 2 hours, 3
		// minutes and 4 seconds, ((1*24+2)*60+3)*60+4 gives 93784 s.
		String[] shown = (text(first, R.id.Day) + text(first, R.id.Hourse) + text(first, R.id.Minuet) + text(first, R.id.Sec)).split("\\D+");
		long left = Duration.between(ZonedDateTime.now(), LocalDateTime.of(2030, 12, 31, 20, 30).atZone(ZoneId.systemDefault())).getSeconds();
		long counted = ((Long.parseLong(shown[0]) * 24 + Long.parseLong(shown[1])) * 60 + Long.parseLong(shown[2])) * 60 + Long.parseLong(shown[3]);
		// A minute of slack covers the time taken between the screen's count and this check.
		assertTrue("counts down to 08:30 PM: " + counted + " s against " + left + " s", Math.abs(counted - left) < 60);
		// Match 2's time has passed, so its Day field shows a notice and textview7 is hidden.
		assertEquals("কাস্টম Ready Room Details থেকে নিন", text(row(1), R.id.Day));
		assertEquals(View.GONE, row(1).findViewById(R.id.textview7).getVisibility());
		assertEquals("home", prefs("t").getString("T", ""));
		assertEquals("YES", prefs("t").getString("FF", ""));
	}
	
	@Test
	public void joinedRowsShowTheRoomAndOthersDoNot() throws Exception {
		launch("Classic");
		assertEquals("Joined", text(row(0), R.id.Tv7));
		row(0).findViewById(R.id.Room).performClick();
		// Match 1 was joined but has no room yet, so the dialog has no Roomid view.
		assertNotNull(dialogView(R.id.Bg2));
		assertNull("room details not ready", dialogView(R.id.Roomid));
		assertEquals("Match 1", ((TextView) dialogView(R.id.title)).getText().toString());
		
		row(1).findViewById(R.id.Room).performClick();
		assertEquals("5512034", ((TextView) dialogView(R.id.Roomid)).getText().toString());
		dialogView(R.id.Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("5512034", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Room ID copied", ShadowToast.getTextOfLatestToast());
		dialogView(R.id.Copy2).performClick();
		assertEquals("pass2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Password copied", ShadowToast.getTextOfLatestToast());
		
		// Match 3 was joined only by another account, so its button shows its Closed registration
		// instead of "Joined".
		assertEquals("another account's joining does not count", "Registration Closed", text(row(2), R.id.Tv7));
		// Match 5's joining is for ludo, so the row still offers Join, padded with spaces.
		assertEquals("a joining of another game does not count", "  Join  ", text(row(4), R.id.Tv7));
		row(2).findViewById(R.id.Room).performClick();
		assertEquals("Match 3", ((TextView) dialogView(R.id.title)).getText().toString());
		assertEquals("You have not joined this match", ((TextView) dialogView(R.id.tv3)).getText().toString());
	}
	
	@Test
	public void joinButtonFollowsRegistrationAndSpots() throws Exception {
		launch("Classic");
		// Closed registration disables the button even when spots remain (40 of 48).
		assertFalse(row(2).findViewById(R.id.join_button).isEnabled());
		assertEquals("Match Full", text(row(3), R.id.Tv7));
		assertEquals("Only 0 spots are left", text(row(3), R.id.Spots));
		assertFalse(row(3).findViewById(R.id.join_button).isEnabled());
		row(4).findViewById(R.id.join_button).performClick();
		// The extras carry the raw match values, such as the full match_time text and fees without
		// " TK".
		Intent join = opened();
		assertEquals(SakibulJoinActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("5", join.getStringExtra("Id"));
		assertEquals("Match 5", join.getStringExtra("Match Title"));
		assertEquals("20", join.getStringExtra("Entry Fee"));
		assertEquals("500", join.getStringExtra("Win"));
		assertEquals(FUTURE, join.getStringExtra("Time"));
		assertEquals("Squad", join.getStringExtra("Entry Type"));
		assertEquals("48", join.getStringExtra("Total Player"));
		assertEquals("12", join.getStringExtra("Total Joiner"));
		assertEquals("Classic", join.getStringExtra("MType"));
	}
	
	@Test
	public void prizeSheetAndRowTap() throws Exception {
		launch("Classic");
		row(0).findViewById(R.id.Price).performClick();
		assertEquals("TOTAL WINPRIZE", ((TextView) dialogView(R.id.Sakibul75x)).getText().toString());
		assertEquals("Match 1", ((TextView) dialogView(R.id.title)).getText().toString());
		assertEquals("1st: 300", ((TextView) dialogView(R.id.description)).getText().toString());
		dialogView(R.id.close).performClick();
		// The close view dismisses the prize dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		
		row(0).findViewById(R.id.Bg1).performClick();
		Intent details = opened();
		assertEquals(SakibulDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Status is "True" for match 1, which this account joined, and "False" for match 5 below.
		assertEquals("True", details.getStringExtra("Status"));
		assertEquals("28 Spots Left", details.getStringExtra("Spots Left"));
		// Match 1 has an empty room_id, so the first line ends right after the label.
		assertEquals("Room ID: \nPassword: pass1", details.getStringExtra("RoomD"));
		assertEquals("Open", details.getStringExtra("Registration"));
		row(4).findViewById(R.id.Bg1).performClick();
		assertEquals("False", opened().getStringExtra("Status"));
	}
	
	@Test
	public void noMatchesFailedRequestAndNoConnection() throws Exception {
		// No served match has the type LUDO, so the empty view and toast appear; this type also
		// changes the heading.
		launch("LUDO");
		assertEquals("LONE WOLF", text(screen.getWindow().getDecorView(), R.id.Tv1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.FoundView).getVisibility());
		assertEquals("No Matches Found", ShadowToast.getTextOfLatestToast());
		
		// With fail set, every request is cut off, so the load fails and LoadingView stays up.
		fail = true;
		start("Classic");
		settle(5000, () -> "Error loading match".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Error loading match", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.LoadingView).getVisibility());
		View refresh = screen.findViewById(R.id.imageview_refresh);
		refresh.performClick();
		settle(5000, refresh::isEnabled);
		// The refresh button comes back enabled and unanimated after a failed refresh.
		assertTrue("a failed refresh can be tried again", refresh.isEnabled());
		assertNull(refresh.getAnimation());
		
		fail = false;
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is reported as disconnected, yet the screen is still expected to send
		// its request.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		int sent = requests.size();
		start("Classic");
		settle(5000, () -> requests.size() > sent && screen.findViewById(R.id.MatchView).getVisibility() == View.VISIBLE);
		// A condition that is never true runs the looper for the full 300 ms so that late
		// callbacks land.
		settle(300, () -> false);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.LoadingView).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.FoundView).getVisibility());
	}
	
	@Test
	public void refreshSendsAgainBackClosesAndVpnStops() throws Exception {
		launch("Classic");
		View refresh = screen.findViewById(R.id.imageview_refresh);
		refresh.performClick();
		// While a refresh is pending, the button is disabled and animating.
		assertFalse(refresh.isEnabled());
		assertNotNull(refresh.getAnimation());
		settle(5000, refresh::isEnabled);
		assertEquals(2, requests.size());
		// A refresh sends the same form as the first load.
		assertEquals(requests.get(0), requests.get(1));
		assertEquals(5, ((RecyclerView) screen.findViewById(R.id.MatchView)).getAdapter().getItemCount());
		
		screen.findViewById(R.id.Img1).performClick();
		assertTrue(screen.isFinishing());
		
		vpnOn();
		// Behind a VPN the screen closes at once, and the count staying at 2 shows it sent
		// nothing.
		assertTrue(start("Classic").isFinishing());
		settle(1000, () -> false);
		assertEquals(2, requests.size());
	}
}
