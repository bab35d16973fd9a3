/*
 * Lists the open Free Fire matches of one type, passed as the Type extra, that a game server
 * returns. It shows each as a card with a live countdown, prize and slot counts, and join, room
 * and prize actions. On start, and on each refresh tap, it posts the saved login to a URL built
 * from the Api preferences; a running VPN closes the app instead. The response listener fills
 * ListMap2 with the joiner records, then _GameDisplay builds ListMap1 from the matches. The
 * adapter reads ListMap2 on every bind, through _JoiningStatus, to decide whether the saved
 * account joined that match. Card clicks reuse the single Screen intent to open the join or
 * details screens.
 */
package com.velbeto.titanesports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.FirebaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SakibulFreefireActivity extends AppCompatActivity {

	/**
	 * Shared java.util.Timer used only to post the delayed reveal of the match list; its tasks run
	 * on a background thread, so they hop back with runOnUiThread.
	 */
	private Timer _timer = new Timer();

	private LinearLayout BG;
	private LinearLayout TopBar;
	private LinearLayout LoadingView;
	private LinearLayout FoundView;
	private RecyclerView MatchView;
	private ImageView Img1;
	private TextView Tv1;
	private ImageView imageview_refresh;
	private TextView Tv9;
	private ProgressBar Load1;
	private TextView Tv27;
	
	/**
	 * Holds the saved Email, Password and base Api URL that every request is built from.
	 */
	private SharedPreferences Api;
	private SharedPreferences User;
	
	private SharedPreferences Finish;
	/**
	 * Network helper whose responses arrive in _MySql_request_listener; the same listener serves
	 * the first load and every refresh.
	 */
	private RequestNetwork MySql;
	private RequestNetwork.RequestListener _MySql_request_listener;
	/**
	 * Preference file written in onStart with the "T" and "FF" flags.
	 */
	private SharedPreferences t;
	
	
	/**
	 * Reused for two jobs: the POST parameters of a request, then each row map built in
	 * _GameDisplay, which replaces it with a fresh HashMap per match.
	 */
	private HashMap<String, Object> Map1 = new HashMap<>();
	/**
	 * SimpleDateFormat pattern for parsing a match's timer; it is assigned in initializeLogic and
	 * used by both _GameDisplay and the adapter.
	 */
	private String FORMAT = "";
	private HashMap<String, Object> Map3 = new HashMap<>();
	/**
	 * Loop cursor of _JoiningStatus, kept as a double and cast to int for each list lookup.
	 */
	private double JoinerIndex = 0;
	private double JoinerFound = 0;
	/**
	 * Result of the last _JoiningStatus call; onBindViewHolder reads it right after that call, so
	 * it only describes the row being bound.
	 */
	private boolean Joined = false;
	private HashMap<String, Object> Map2 = new HashMap<>();
	private TimerTask Timer;
	private double letterSpacing = 0;
	private double lineSpacing = 0;
	
	/**
	 * Rows given to MatchViewAdapter, one map per open match of the current type.
	 */
	private ArrayList<HashMap<String, Object>> ListMap1 = new ArrayList<>();
	/**
	 * One map holding only the id for each open match of the current type; its size alone decides
	 * between showing the list and the "No Matches Found" view.
	 */
	private ArrayList<HashMap<String, Object>> count = new ArrayList<>();
	/**
	 * Joiner records from the response's "Table 2", each with type, fcm_key and match_id, searched
	 * by _JoiningStatus.
	 */
	private ArrayList<HashMap<String, Object>> ListMap2 = new ArrayList<>();
	
	/**
	 * One Intent shared by the Join and details clicks; extras written by an earlier launch stay
	 * on it unless the same key is written again.
	 */
	private Intent Screen = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because initialize looks up views with
		// findViewById.
		setContentView(R.layout.sakibul_freefire);
		initialize(_savedInstanceState);
		// FirebaseApp is initialized before initializeLogic starts the first request.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		TopBar = findViewById(R.id.TopBar);
		LoadingView = findViewById(R.id.LoadingView);
		FoundView = findViewById(R.id.FoundView);
		MatchView = findViewById(R.id.MatchView);
		Img1 = findViewById(R.id.Img1);
		Tv1 = findViewById(R.id.Tv1);
		imageview_refresh = findViewById(R.id.imageview_refresh);
		Tv9 = findViewById(R.id.Tv9);
		Load1 = findViewById(R.id.Load1);
		Tv27 = findViewById(R.id.Tv27);
		// The four preference files are opened in private mode, so only this app reads them.
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		Finish = getSharedPreferences("Finish", Activity.MODE_PRIVATE);
		MySql = new RequestNetwork(this);
		t = getSharedPreferences("t", Activity.MODE_PRIVATE);
		
		
		// The back icon just closes this screen.
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// The refresh tap reloads the whole list with the same request that initializeLogic sends.
		imageview_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With a VPN up the whole task is finished instead of reloading; the icon below is
				// still disabled and set spinning in both branches.
				if (VpnDetection.IsVpnConnected(getApplicationContext())) {
					finishAffinity();
				}
				else {
					Map1 = new HashMap<>();
					// Besides the user_check value, the two table names tell the server which data
					// to return: freefire matches and joiners.
					Map1.put("user_check", new Object() { int seed; public String toString() {  seed = 63127365; byte[] bytes = new byte[]{ (byte)(1637522458 >>> 11), (byte)(2142282776 >>> 15), (byte)(2055433054 >>> 3), (byte)(2108134549 >>> 18), (byte)(-1941216939 >>> 21), (byte)(-1378498095 >>> 18), (byte)(-1764208545 >>> 17), (byte)(-507889456 >>> 19), (byte)(903309839 >>> 24), (byte)(63127365 >>> 19)}; return new String(bytes); } }.toString());
					Map1.put("table1", "freefire");
					Map1.put("table2", "joiners");
					// Missing login values are sent as empty strings, not left out.
					Map1.put("email", Api.getString("Email", ""));
					Map1.put("password", Api.getString("Password", ""));
					MySql.setParams(Map1, 0);
					// The target URL is the saved Api base with a fixed path appended; a missing
					// base gives an empty prefix.
					MySql.startRequestNetwork("POST", Api.getString("Api", "").concat(new Object() { int seed; public String toString() {  seed = -672588780; byte[] bytes = new byte[]{ (byte)(1864558683 >>> 9), (byte)(1639172025 >>> 24), (byte)(-1311365038 >>> 12), (byte)(2105400092 >>> 6), (byte)(-1503713446 >>> 20), (byte)(-2140248633 >>> 5), (byte)(249660691 >>> 17), (byte)(2002854304 >>> 2), (byte)(-672588780 >>> 6)}; return new String(bytes); } }.toString()), "", _MySql_request_listener);
					Map1.clear();
					// Shows the loading view and hides the list and empty views until the response
					// is handled.
					LoadingView.setVisibility(View.VISIBLE);
					FoundView.setVisibility(View.GONE);
					MatchView.setVisibility(View.GONE);
				}
				// Disabling the icon stops a second request while one is running; only the
				// response and error callbacks enable it again and stop its animation.
				imageview_refresh.setEnabled(false);
				imageview_refresh.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
			}
		});
		
		_MySql_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Both joiner collections are reset so a refresh does not keep records from the
				// previous response.
				Map2.clear();
				ListMap2.clear();
				try {
					// Joiners are read before _GameDisplay runs, because every row bind asks
					// _JoiningStatus about ListMap2. If "Table 2" is missing or an entry lacks a
					// field, the exception ends the loop silently and only the records read so far
					// are used, so later matches show as not joined.
					JSONArray ja = new JSONObject(_param2).getJSONArray("Table 2");
					for (int _repeat7 = 0; _repeat7 < ja.length(); _repeat7++) {
						JSONObject po = ja.getJSONObject(_repeat7);
						Map2 = new HashMap<>();
						Map2.put("type", po.getString("type"));
						Map2.put("fcm_key", po.getString("fcm_key"));
						Map2.put("match_id", po.getString("match_id"));
						ListMap2.add(Map2);
					}
				} catch (Exception e) {
				}
				// "Table 1" holds the match list; _GameDisplay filters it by type and result and
				// sets which of the three views is visible.
				_GameDisplay(_param2, "Table 1");
				Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
				// The list is faded in and made visible here as well as by the delayed task in
				// _GameDisplay.
				MatchView.startAnimation(loadAnimation);
				MatchView.setVisibility(View.VISIBLE);
				imageview_refresh.clearAnimation();
				imageview_refresh.setEnabled(true);
			}
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// On a failed request only a message is shown; the loading view stays as it was
				// and the icon can be tapped again.
				SketchwareUtil.showMessage(getApplicationContext(), "Error loading match");
				imageview_refresh.clearAnimation();
				imageview_refresh.setEnabled(true);
			}
		};
	}
	
	private void initializeLogic() {
		// Lets the layout draw under a transparent status bar and asks for dark status icons to
		// suit a light background.
		Window window = SakibulFreefireActivity.this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// The RecyclerView needs a layout manager before any adapter given to it can show rows.
		MatchView.setLayoutManager(new LinearLayoutManager(this));
		// The launching intent must carry a Type extra: each check calls equals on it, and a
		// missing extra makes the first check throw. A Type outside these eight values leaves the
		// title from the layout.
		if (getIntent().getStringExtra("Type").equals("Classic")) {
			Tv1.setText("BR MATCHES");
		}
		if (getIntent().getStringExtra("Type").equals("Br Survival")) {
			Tv1.setText("T 1 LOBBY");
		}
		if (getIntent().getStringExtra("Type").equals("Lw Headshot")) {
			Tv1.setText("LW HEADSHOT");
		}
		if (getIntent().getStringExtra("Type").equals("Clash Squad")) {
			Tv1.setText("CS 1V1 2V2");
		}
		if (getIntent().getStringExtra("Type").equals("Clash Squad Tour")) {
			Tv1.setText("CLASH SQUAD");
		}
		if (getIntent().getStringExtra("Type").equals("ClassicTour")) {
			Tv1.setText("LOST TO WIN");
		}
		if (getIntent().getStringExtra("Type").equals("LUDO")) {
			Tv1.setText("LONE WOLF");
		}
		if (getIntent().getStringExtra("Type").equals("Free Match")) {
			Tv1.setText("FREE MATCHES");
		}
		// Tints the spinning loader with the given color through _ProgressColors.
		_ProgressColors(Load1, "#625B71");
		// The first load follows the same VPN rule and request as the refresh tap.
		if (VpnDetection.IsVpnConnected(getApplicationContext())) {
			finishAffinity();
		}
		else {
			Map1 = new HashMap<>();
			Map1.put("user_check", new Object() { int seed; public String toString() {  seed = 63127365; byte[] bytes = new byte[]{ (byte)(1637522458 >>> 11), (byte)(2142282776 >>> 15), (byte)(2055433054 >>> 3), (byte)(2108134549 >>> 18), (byte)(-1941216939 >>> 21), (byte)(-1378498095 >>> 18), (byte)(-1764208545 >>> 17), (byte)(-507889456 >>> 19), (byte)(903309839 >>> 24), (byte)(63127365 >>> 19)}; return new String(bytes); } }.toString());
			Map1.put("table1", "freefire");
			Map1.put("table2", "joiners");
			Map1.put("email", Api.getString("Email", ""));
			Map1.put("password", Api.getString("Password", ""));
			MySql.setParams(Map1, 0);
			MySql.startRequestNetwork("POST", Api.getString("Api", "").concat(new Object() { int seed; public String toString() {  seed = -672588780; byte[] bytes = new byte[]{ (byte)(1864558683 >>> 9), (byte)(1639172025 >>> 24), (byte)(-1311365038 >>> 12), (byte)(2105400092 >>> 6), (byte)(-1503713446 >>> 20), (byte)(-2140248633 >>> 5), (byte)(249660691 >>> 17), (byte)(2002854304 >>> 2), (byte)(-672588780 >>> 6)}; return new String(bytes); } }.toString()), "", _MySql_request_listener);
			Map1.clear();
		}
		// FORMAT is set after the request has been started, and a response must be handled only
		// after it is set. The pattern ends in "hh:mm:ss a", which is why the timer text is
		// changed to add ":00" before AM or PM.
		FORMAT = "dd/MM/yyy hh:mm:ss a";
		// The loading view is shown until a response decides between the list and the empty view.
		LoadingView.setVisibility(View.VISIBLE);
		MatchView.setVisibility(View.GONE);
		FoundView.setVisibility(View.GONE);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// commit writes each flag at once, before the call returns, unlike apply.
		t.edit().putString("T", "home").commit();
		t.edit().putString("FF", "YES").commit();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the adapter from the list as the activity is destroyed.
		MatchView.setAdapter(null);
	}
	
	/**
	 * Turns the JSON in _json, using the array under _tag, into the rows of the list, then picks
	 * the visible view. Only matches whose match_type equals the Type extra and whose match_result
	 * is "NO" are kept. A first pass builds ListMap1 and a second pass builds count.
	 */
	public void _GameDisplay(final String _json, final String _tag) {
		// Both outputs are reset so each response replaces the list instead of adding to it.
		Map1.clear();
		ListMap1.clear();
		try {
			JSONArray ja = new JSONObject(_json).getJSONArray(_tag);
			for (int _repeat91 = 0; _repeat91 < ja.length(); _repeat91++) {
				JSONObject jso = ja.getJSONObject(_repeat91);
				// Type filter: for example, with Type "Classic" a match of type "Clash Squad", or
				// one with match_result other than "NO", is skipped.
				if (jso.getString("match_type").equals(getIntent().getStringExtra("Type")) && jso.getString("match_result").equals("NO")) {
					// A match whose timer cannot be parsed is left out of the list
					try {
						// The timer text is normalized before parsing. "Time: dd/MM/yyyy At 08:30
						// PM" becomes "dd/MM/yyyy 08:30:00 PM": "Time: " and " At " are removed
						// and ":00" is added before the AM or PM so it fits FORMAT. A timer that
						// still fails to parse throws, and the catch below skips only that match.
						Date matchDate = new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(jso.getString("timer").replace(" At ", " ").replace(" AM", ":00 AM").replace(" PM", ":00 PM").replace("Time: ", ""));
						Date now = new Date();
						Map1 = new HashMap<>();
						Map1.put("id", jso.getString("id"));
						Map1.put("match_title", jso.getString("match_title"));
						Map1.put("match_time", jso.getString("match_time"));
						Map1.put("total_prize", jso.getString("total_prize"));
						Map1.put("per_kill", jso.getString("per_kill"));
						Map1.put("entry_fee", jso.getString("entry_fee"));
						Map1.put("entry_type", jso.getString("entry_type"));
						Map1.put("match_type", jso.getString("match_type"));
						Map1.put("version", jso.getString("version"));
						Map1.put("play_map", jso.getString("play_map"));
						Map1.put("registration", jso.getString("registration"));
						Map1.put("prize_details", jso.getString("prize_details"));
						Map1.put("total_player", jso.getString("total_player"));
						Map1.put("total_joiner", jso.getString("total_joiner"));
						Map1.put("match_result", jso.getString("match_result"));
						Map1.put("room_details", jso.getString("room_details"));
						// The normalized timer is stored so the adapter can parse it again for its
						// countdown without repeating the replacements.
						Map1.put("timer", jso.getString("timer").replace(" At ", " ").replace(" AM", ":00 AM").replace(" PM", ":00 PM").replace("Time: ", ""));
						Map1.put("room_id", jso.getString("room_id"));
						Map1.put("room_password", jso.getString("room_password"));
						// A match time already past stores all four countdown parts as "00".
						if (now.after(matchDate)) {
							Map1.put("d", "00");
							Map1.put("h", "00");
							Map1.put("m", "00");
							Map1.put("s", "00");
						}
						else {
							Date endDate = new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(jso.getString("timer").replace(" At ", " ").replace(" AM", ":00 AM").replace(" PM", ":00 PM").replace("Time: ", ""));
							Date current = new Date();
							if (!current.after(endDate)) {
								// Splits the time left into parts. For example 90,061,000 ms gives
								// days 1 (86,400,000 ms), hours 1, minutes 1 and seconds 1, each
								// padded to two digits.
								long diff = endDate.getTime() - current.getTime();
								long days = diff / (1000 * 60 * 60 * 24);
								long hours = diff / (1000 * 60 * 60) % 24;
								long minutes = diff / (1000 * 60) % 60;
								long seconds = diff / 1000 % 60;
								Map1.put("d", String.format(Locale.getDefault(), "%02d", days));
								Map1.put("h", String.format(Locale.getDefault(), "%02d", hours));
								Map1.put("m", String.format(Locale.getDefault(), "%02d", minutes));
								Map1.put("s", String.format(Locale.getDefault(), "%02d", seconds));
							}
						}
						ListMap1.add(Map1);
						// A new adapter over the same ListMap1 is set after each added row, so
						// after the loop the list shows every kept match.
						MatchView.setAdapter(new MatchViewAdapter(ListMap1));
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		// The second pass counts matches by the same type and result filter but does not parse the
		// timer. A match with an unparsable timer is counted here even though it has no row.
		Map3.clear();
		count.clear();
		try {
			JSONArray ja = new JSONObject(_json).getJSONArray(_tag);
			for (int _repeat163 = 0; _repeat163 < ja.length(); _repeat163++) {
				JSONObject jso = ja.getJSONObject(_repeat163);
				if (jso.getString("match_type").equals(getIntent().getStringExtra("Type")) && jso.getString("match_result").equals("NO")) {
					try {
						Map3 = new HashMap<>();
						Map3.put("id", jso.getString("id"));
						count.add(Map3);
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		// Without a connection the loading view stays up and nothing else happens. With one, a
		// non-empty count reveals the list and an empty count shows the empty view and a message.
		if (SketchwareUtil.isConnected(getApplicationContext())) {
			if (count.size() > 0) {
				// The reveal runs on the Timer thread about 100 ms later and is posted back to the
				// UI thread, since views may only be changed there.
				Timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingView.setVisibility(View.GONE);
								FoundView.setVisibility(View.GONE);
								MatchView.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.schedule(Timer, 100);
			}
			else {
				LoadingView.setVisibility(View.GONE);
				FoundView.setVisibility(View.VISIBLE);
				MatchView.setVisibility(View.GONE);
				SketchwareUtil.showMessage(getApplicationContext(), "No Matches Found");
			}
		}
		else {
			LoadingView.setVisibility(View.VISIBLE);
			FoundView.setVisibility(View.GONE);
			MatchView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Builds one match card per ListMap1 entry. Each bind also starts that card's countdown and
	 * keeps it in the item view's tag, so a rebind or recycle can cancel it.
	 */
	public class MatchViewAdapter extends RecyclerView.Adapter<MatchViewAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public MatchViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public MatchViewAdapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// The row is inflated without a parent, so its root size comes from the layout params
			// set just below: full width, height of its content.
			View _v = _inflater.inflate(R.layout.match, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final CardView card = _view.findViewById(R.id.card);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout linear7 = _view.findViewById(R.id.linear7);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			final LinearLayout linear4 = _view.findViewById(R.id.linear4);
			final LinearLayout linear5 = _view.findViewById(R.id.linear5);
			final LinearLayout linear6 = _view.findViewById(R.id.linear6);
			final LinearLayout TimerBG = _view.findViewById(R.id.TimerBG);
			final LinearLayout Bg69 = _view.findViewById(R.id.Bg69);
			final TextView MatchNumber = _view.findViewById(R.id.MatchNumber);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final LinearLayout linear10 = _view.findViewById(R.id.linear10);
			final ImageView Img1 = _view.findViewById(R.id.Img1);
			final TextView Title = _view.findViewById(R.id.Title);
			final TextView Time = _view.findViewById(R.id.Time);
			final CardView cardview3 = _view.findViewById(R.id.cardview3);
			final CardView cardview4 = _view.findViewById(R.id.cardview4);
			final CardView cardview5 = _view.findViewById(R.id.cardview5);
			final LinearLayout linear11 = _view.findViewById(R.id.linear11);
			final TextView textview11 = _view.findViewById(R.id.textview11);
			final TextView Prize = _view.findViewById(R.id.Prize);
			final LinearLayout linear12 = _view.findViewById(R.id.linear12);
			final TextView textview13 = _view.findViewById(R.id.textview13);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final LinearLayout linear13 = _view.findViewById(R.id.linear13);
			final TextView textview15 = _view.findViewById(R.id.textview15);
			final TextView Fee = _view.findViewById(R.id.Fee);
			final LinearLayout linear14 = _view.findViewById(R.id.linear14);
			final LinearLayout linear15 = _view.findViewById(R.id.linear15);
			final LinearLayout linear16 = _view.findViewById(R.id.linear16);
			final TextView Entry = _view.findViewById(R.id.Entry);
			final TextView Map = _view.findViewById(R.id.Map);
			final TextView Version = _view.findViewById(R.id.Version);
			final LinearLayout linear17 = _view.findViewById(R.id.linear17);
			final LinearLayout join_button = _view.findViewById(R.id.join_button);
			final ProgressBar Progress = _view.findViewById(R.id.Progress);
			final LinearLayout linear18 = _view.findViewById(R.id.linear18);
			final LinearLayout linear19 = _view.findViewById(R.id.linear19);
			final LinearLayout linear20 = _view.findViewById(R.id.linear20);
			final TextView Spots = _view.findViewById(R.id.Spots);
			final TextView tyi = _view.findViewById(R.id.tyi);
			final TextView Tv7 = _view.findViewById(R.id.Tv7);
			final LinearLayout Room = _view.findViewById(R.id.Room);
			final LinearLayout Price = _view.findViewById(R.id.Price);
			final ImageView Img2 = _view.findViewById(R.id.Img2);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView Img3 = _view.findViewById(R.id.Img3);
			final TextView textview2 = _view.findViewById(R.id.textview2);
			final ImageView Img7 = _view.findViewById(R.id.Img7);
			final TextView textview7 = _view.findViewById(R.id.textview7);
			final TextView Day = _view.findViewById(R.id.Day);
			final TextView Hourse = _view.findViewById(R.id.Hourse);
			final TextView Minuet = _view.findViewById(R.id.Minuet);
			final TextView Sec = _view.findViewById(R.id.Sec);
			
			// Must run before Joined is read further down, since Joined is only valid for the id
			// passed here.
			_JoiningStatus(_data.get(_position).get("id").toString());
			
			// White background for the card, rounded on its top two corners only: the radii come
			// in x and y pairs for top-left, top-right, bottom-right and bottom-left.
			int[] colorsInner = {
				Color.parseColor("#ffffff"),Color.parseColor("#ffffff")}; GradientDrawable gdInner = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				colorsInner); gdInner.setCornerRadii(new float[]{22,22,22,22,0,0,0,0});
			
			gdInner.setStroke(0, Color.parseColor("#000000"));
			Bg1.setElevation(5);
			Bg1.setBackground(gdInner); _colorTransform(Img2, "#124595");
			_colorTransform(Img3, "#124595");
			// The match id is shown with a leading "#", for example id 17 gives "#17".
			MatchNumber.setText("#".concat(_data.get(_position).get("id").toString()));
			// The joined badge is hidden by default and only shown in the Joined branch below.
			Bg69.setVisibility(View.INVISIBLE);
			// The card image depends on the screen's Type extra, not on the match's own fields, so
			// every card on one screen shows the same image.
			if (getIntent().getStringExtra("Type").equals("Classic")) {
				Img1.setImageResource(R.drawable.br_match);
			}
			if (getIntent().getStringExtra("Type").equals("Br Survival")) {
				Img1.setImageResource(R.drawable.cs_match);
			}
			if (getIntent().getStringExtra("Type").equals("Lw Headshot")) {
				Img1.setImageResource(R.drawable.lw_match);
			}
			if (getIntent().getStringExtra("Type").equals("Clash Squad")) {
				Img1.setImageResource(R.drawable.free_match);
			}
			if (getIntent().getStringExtra("Type").equals("Clash Squad Tour")) {
				Img1.setImageResource(R.drawable.ludo_match);
			}
			if (getIntent().getStringExtra("Type").equals("LUDO")) {
				Img1.setImageResource(R.drawable.aerox_1);
			}
			if (getIntent().getStringExtra("Type").equals("Free Match")) {
				Img1.setImageResource(R.drawable.aerox_2);
			}
			if (getIntent().getStringExtra("Type").equals("ClassicTour")) {
				Img1.setImageResource(R.drawable.verses_match);
			}
			Title.setText(_data.get(_position).get("match_title").toString());
			// Display form of match_time: slashes become dashes, "Time: " is dropped and "At"
			// becomes "at".
			Time.setText(_data.get(_position).get("match_time").toString().replace("/", "-").replace("Time: ", "").replace("At", "at"));
			Prize.setText(_data.get(_position).get("total_prize").toString().concat(" TK"));
			Entry.setText(_data.get(_position).get("entry_type").toString());
			try {
				{
					String endTimeString = String.valueOf(_data.get(_position).get("timer")).trim();
					
					// Parses the timer stored by _GameDisplay with the same FORMAT in the device's
					// time zone. A parse failure jumps to the catch below, leaving the countdown
					// views as the layout or an earlier bind set them.
					SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.ENGLISH);
					sdf.setTimeZone(TimeZone.getDefault());
					
					long endTime = sdf.parse(endTimeString).getTime();
					long currentTime = System.currentTimeMillis();
					// Milliseconds left until the match starts; zero or less means it has already
					// started.
					long remainingTime = endTime - currentTime;
					
					// A recycled item view may still carry the countdown of a previous match
					if (_view.getTag() instanceof CountDownTimer) {
						((CountDownTimer) _view.getTag()).cancel();
					}
					
					if (remainingTime > 0) {
						textview7.setVisibility(View.VISIBLE);
						Img7.setVisibility(View.VISIBLE);
						// Ticks once per second until the start time. Each tick hides leading
						// units that are zero: 3,725,000 ms left hides days and shows
						// "01h:02m:05s".
						CountDownTimer t = new CountDownTimer(remainingTime, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								
								long seconds = millisUntilFinished / 1000 % 60;
								long minutes = millisUntilFinished / (1000 * 60) % 60;
								long hours = millisUntilFinished / (1000 * 60 * 60) % 24;
								long days = millisUntilFinished / (1000 * 60 * 60 * 24);
								
								Day.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
								Hourse.setVisibility((days > 0 || hours > 0) ? View.VISIBLE : View.GONE);
								Minuet.setVisibility((days > 0 || hours > 0 || minutes > 0) ? View.VISIBLE : View.GONE);
								Sec.setVisibility(View.VISIBLE);
								
								Day.setText(String.format("%02dd:", days));
								Hourse.setText(String.format("%02dh:", hours));
								Minuet.setText(String.format("%02dm:", minutes));
								Sec.setText(String.format("%02ds", seconds));
							}
							
							@Override
							public void onFinish() {
								
								Day.setVisibility(View.VISIBLE);
								Hourse.setVisibility(View.GONE);
								Minuet.setVisibility(View.GONE);
								Sec.setVisibility(View.GONE);
								textview7.setVisibility(View.GONE);
								Img7.setVisibility(View.GONE);
								Day.setText("কাস্টম Ready Room Details থেকে নিন");
							}
						};
						
						t.start();
						// The timer is stored on the item view so a later bind or onViewRecycled
						// can cancel it.
						_view.setTag(t);
						
					} else {
						
						// A match already started gets the same ready message at once, with no
						// timer.
						Day.setVisibility(View.VISIBLE);
						Hourse.setVisibility(View.GONE);
						Minuet.setVisibility(View.GONE);
						Sec.setVisibility(View.GONE);
						textview7.setVisibility(View.GONE);
						Img7.setVisibility(View.GONE);
						Day.setText("কাস্টম Ready Room Details থেকে নিন");
					}
				}
			} catch (Exception e) {
			}
			Kill.setText(_data.get(_position).get("per_kill").toString().concat(" TK"));
			Version.setText(_data.get(_position).get("version").toString());
			Fee.setText(_data.get(_position).get("entry_fee").toString().concat(" TK"));
			Fee.setTextColor(Color.BLACK);
			Map.setText(_data.get(_position).get("play_map").toString());
			// Joiner counts drive the progress bar. Values are parsed as doubles and cut to int,
			// so "20" and "20.0" both give 20. A non-numeric value throws here, outside any catch.
			Progress.setMax((int)(Double.parseDouble(_data.get(_position).get("total_player").toString())));
			Progress.setProgress((int)(Double.parseDouble(_data.get(_position).get("total_joiner").toString())));
			// Slot text in the form joiners/players, for example "48/50".
			tyi.setText(_data.get(_position).get("total_joiner").toString().concat("/".concat(_data.get(_position).get("total_player").toString())));
			join_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							
						}
					});
			Room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			Price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Opens the bottom sheet with this match's title and prize details.
					_PrizePool(_data.get(_position).get("match_title").toString(), _data.get(_position).get("prize_details").toString());
				}
			});
			// Both conditions together mean players is greater than joiners. With 50 and 48 this
			// reads "Only 2 spots are left"; 50/50 or 50/52 fall to "Only 0 spots are left".
			if (((Double.parseDouble(_data.get(_position).get("total_player").toString())) != (Double.parseDouble(_data.get(_position).get("total_joiner").toString()))) && !((Double.parseDouble(_data.get(_position).get("total_player").toString())) < (Double.parseDouble(_data.get(_position).get("total_joiner").toString())))) {
				Spots.setText("Only ".concat(String.valueOf((long)(Double.parseDouble(_data.get(_position).get("total_player").toString()) - Double.parseDouble(_data.get(_position).get("total_joiner").toString()))).concat(" spots are left")));
				Spots.setTextColor(0xFF616161);
			}
			else {
				Spots.setText("Only 0 spots are left");
				Spots.setTextColor(0xFF616161);
			}
			// Joined cards get the badge, a disabled blue button reading "Joined", and a Room
			// action that shows room data.
			if (Joined) {
				Bg69.setVisibility(View.VISIBLE);
				int[] colorsInner2 = {
					Color.parseColor("#0ABDE3"),Color.parseColor("#006BA6")}; GradientDrawable gdInner2 = new GradientDrawable(
					GradientDrawable.Orientation.TL_BR,
					colorsInner2); gdInner2.setCornerRadii(new float[]{360,360,360,360,360,360,360,360});
				
				gdInner2.setStroke(0, Color.parseColor("#000000"));
				join_button.setElevation(0);
				join_button.setBackground(gdInner2);
				join_button.setEnabled(false);
				Tv7.setText("Joined");
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						// A room_details value of "NO" shows the dialog with only the match title;
						// any other value shows the room id and password with copy buttons.
						if(_data.get(_position).get("room_details").toString().equals("NO")) {
							final AlertDialog gg = new AlertDialog.Builder(SakibulFreefireActivity.this).create();
							View hh = getLayoutInflater().inflate(R.layout.aerox_room,null);
							// A transparent window background lets the rounded layout background
							// show as the dialog's shape.
							gg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							gg.setView(hh);
							
							LinearLayout Bg2 = hh.findViewById(R.id.Bg2);
							TextView title = hh.findViewById(R.id.title);
							int[] colorsInner9 = {
								Color.parseColor("#f8f9fa"),Color.parseColor("#f8f9fa")}; GradientDrawable gdInner9 = new GradientDrawable(
								GradientDrawable.Orientation.TOP_BOTTOM,
								colorsInner9); gdInner9.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
							
							gdInner9.setStroke(0, Color.parseColor("#000000"));
							Bg2.setElevation(0);
							Bg2.setBackground(gdInner9);
							MaterialButton Close = hh.findViewById(R.id.Close);
							TextView tv3 = hh.findViewById(R.id.tv3);
							TextView Tv11 = hh.findViewById(R.id.Tv11);
							title.setText(_data.get(_position).get("match_title").toString());
							ImageView icon = hh.findViewById(R.id.icon);
							
							Close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
									gg.dismiss();
								}
							});
							
							gg.setCancelable(true);
							gg.show();
							
						}else {
							final AlertDialog gg = new AlertDialog.Builder(SakibulFreefireActivity.this).create();
							View hh = getLayoutInflater().inflate(R.layout.room_details,null);
							gg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							gg.setView(hh);
							
							LinearLayout Bg2 = hh.findViewById(R.id.Bg2);
							TextView title = hh.findViewById(R.id.title);
							TextView tv3 = hh.findViewById(R.id.tv3);
							TextView Tv11 = hh.findViewById(R.id.Tv11);
							MaterialButton Close = hh.findViewById(R.id.Close);
							int[] colorsInner10 = {
								Color.parseColor("#f8f9fa"),Color.parseColor("#f8f9fa")}; GradientDrawable gdInner10 = new GradientDrawable(
								GradientDrawable.Orientation.TOP_BOTTOM,
								colorsInner10); gdInner10.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
							
							gdInner10.setStroke(0, Color.parseColor("#000000"));
							Bg2.setElevation(0);
							Bg2.setBackground(gdInner10);
							ImageView Copy = hh.findViewById(R.id.Copy);
							ImageView Copy2 = hh.findViewById(R.id.Copy2);
							TextView Roomid = hh.findViewById(R.id.Roomid);
							TextView Pass = hh.findViewById(R.id.Pass);
							Copy.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
									((ClipboardManager)getSystemService(getApplicationContext().CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", _data.get(_position).get("room_id").toString()));
									SketchwareUtil.showMessage(getApplicationContext(), "Room ID copied");
								}
							});
							
							Copy2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
									((ClipboardManager)getSystemService(getApplicationContext().CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", _data.get(_position).get("room_password").toString()));
									SketchwareUtil.showMessage(getApplicationContext(), "Password copied");
								}
							});
							
							Roomid.setText(_data.get(_position).get("room_id").toString());
							Pass.setText(_data.get(_position).get("room_password").toString());
							title.setText(_data.get(_position).get("match_title").toString());
							ImageView icon = hh.findViewById(R.id.icon);
							
							Close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
									gg.dismiss();
								}
							});
							
							gg.setCancelable(true);
							gg.show();
						}
					}
				});
				
			}
			else {
				// Cards the account has not joined get a Room action that only shows a dialog with
				// the match title.
				Room.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						final AlertDialog gg = new AlertDialog.Builder(SakibulFreefireActivity.this).create();
						View hh = getLayoutInflater().inflate(R.layout.not_joined,null);
						gg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						gg.setView(hh);
						
						LinearLayout Bg2 = hh.findViewById(R.id.Bg2);
						TextView title = hh.findViewById(R.id.title);
						MaterialButton Close = hh.findViewById(R.id.Close);
						TextView tv3 = hh.findViewById(R.id.tv3);
						TextView Tv11 = hh.findViewById(R.id.Tv11);
						title.setText(_data.get(_position).get("match_title").toString());
						ImageView icon = hh.findViewById(R.id.icon);
						int[] colorsInner11 = {
							Color.parseColor("#f8f9fa"),Color.parseColor("#f8f9fa")}; GradientDrawable gdInner11 = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM,
							colorsInner11); gdInner11.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
						
						gdInner11.setStroke(0, Color.parseColor("#000000"));
						Bg2.setElevation(0);
						Bg2.setBackground(gdInner11);
						
						Close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								gg.dismiss();
							}
						});
						
						gg.setCancelable(true);
						gg.show();
					}
				});
				// Registration "Closed" disables the button whatever the slot counts are.
				if (_data.get(_position).get("registration").toString().equals("Closed")) {
					int[] colorsInner2 = {
						Color.parseColor("#0ABDE3"),Color.parseColor("#006BA6")}; GradientDrawable gdInner2 = new GradientDrawable(
						GradientDrawable.Orientation.TL_BR,
						colorsInner2); gdInner2.setCornerRadii(new float[]{360,360,360,360,360,360,360,360});
					
					gdInner2.setStroke(0, Color.parseColor("#000000"));
					join_button.setElevation(0);
					join_button.setBackground(gdInner2);
					join_button.setEnabled(false);
					Tv7.setText("Registration Closed");
				}
				else {
					// The same players-greater-than-joiners test as the spots text; only then is
					// Join enabled.
					if (((Double.parseDouble(_data.get(_position).get("total_player").toString())) != (Double.parseDouble(_data.get(_position).get("total_joiner").toString()))) && !((Double.parseDouble(_data.get(_position).get("total_player").toString())) < (Double.parseDouble(_data.get(_position).get("total_joiner").toString())))) {
						int[] colorsInner2 = {
							Color.parseColor("#8BC34A"),Color.parseColor("#00BCD4")}; GradientDrawable gdInner2 = new GradientDrawable(
							GradientDrawable.Orientation.TL_BR,
							colorsInner2); gdInner2.setCornerRadii(new float[]{25,25,25,25,25,25,25,25});
						
						gdInner2.setStroke(0, Color.parseColor("#000000"));
						join_button.setElevation(0);
						join_button.setBackground(gdInner2);
						join_button.setEnabled(true);
						Tv7.setText("  Join  ");
						join_button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View _view) {
								// Opens the join screen with this match's data. MType passes on
								// the screen's Type extra.
								Screen.setClass(getApplicationContext(), SakibulJoinActivity.class);
								Screen.putExtra("Id", _data.get(_position).get("id").toString());
								Screen.putExtra("Match Title", _data.get(_position).get("match_title").toString());
								Screen.putExtra("Entry Fee", _data.get(_position).get("entry_fee").toString());
								Screen.putExtra("Win", _data.get(_position).get("total_prize").toString());
								Screen.putExtra("Time", _data.get(_position).get("match_time").toString());
								Screen.putExtra("Entry Type", _data.get(_position).get("entry_type").toString());
								Screen.putExtra("Total Player", _data.get(_position).get("total_player").toString());
								Screen.putExtra("Total Joiner", _data.get(_position).get("total_joiner").toString());
								Screen.putExtra("MType", getIntent().getStringExtra("Type"));
								startActivity(Screen);
							}
						});
					}
					else {
						// A full or overfilled match gets a disabled red "Match Full" button.
						Tv7.setText("Match Full");
						int[] colorsInner2 = {
							Color.parseColor("#FF6B6B"),Color.parseColor("#EE5A24")}; GradientDrawable gdInner2 = new GradientDrawable(
							GradientDrawable.Orientation.TL_BR,
							colorsInner2); gdInner2.setCornerRadii(new float[]{360,360,360,360,360,360,360,360});
						
						gdInner2.setStroke(0, Color.parseColor("#000000"));
						join_button.setElevation(0);
						join_button.setBackground(gdInner2);
						join_button.setEnabled(false);
					}
				}
			}
			// Tapping the card opens the details screen. Spots Left is players minus joiners, so
			// 50 and 48 give "2 Spots Left", and Status is "True" only when the button reads
			// "Joined".
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					Screen.setClass(getApplicationContext(), SakibulDetailsActivity.class);
					Screen.putExtra("Id", _data.get(_position).get("id").toString());
					Screen.putExtra("Match Title", _data.get(_position).get("match_title").toString());
					Screen.putExtra("Entry Fee", _data.get(_position).get("entry_fee").toString());
					Screen.putExtra("Match Type", _data.get(_position).get("match_type").toString());
					Screen.putExtra("Entry Type", _data.get(_position).get("entry_type").toString());
					Screen.putExtra("Match Time", _data.get(_position).get("match_time").toString());
					Screen.putExtra("Version", _data.get(_position).get("version").toString());
					Screen.putExtra("Spots Left", String.valueOf((long)(Double.parseDouble(_data.get(_position).get("total_player").toString()) - Double.parseDouble(_data.get(_position).get("total_joiner").toString()))).concat(" Spots Left"));
					Screen.putExtra("RoomD", "Room ID: ".concat(_data.get(_position).get("room_id").toString().concat("\nPassword: ".concat(_data.get(_position).get("room_password").toString()))));
					Screen.putExtra("Play Map", _data.get(_position).get("play_map").toString());
					Screen.putExtra("Total Prize", _data.get(_position).get("total_prize").toString());
					Screen.putExtra("Per Kill", _data.get(_position).get("per_kill").toString());
					Screen.putExtra("Registration", _data.get(_position).get("registration").toString());
					Screen.putExtra("Total Player", _data.get(_position).get("total_player").toString());
					Screen.putExtra("Total Joiner", _data.get(_position).get("total_joiner").toString());
					if (Tv7.getText().toString().equals("Joined")) {
						Screen.putExtra("Status", "True");
					}
					else {
						Screen.putExtra("Status", "False");
					}
					startActivity(Screen);
				}
			});
			// Setting a click listener replaces the one set before, so this is the listener that
			// runs on a card tap; it sends the same extras.
			Bg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					Screen.setClass(getApplicationContext(), SakibulDetailsActivity.class);
					Screen.putExtra("Id", _data.get(_position).get("id").toString());
					Screen.putExtra("Match Title", _data.get(_position).get("match_title").toString());
					Screen.putExtra("Entry Fee", _data.get(_position).get("entry_fee").toString());
					Screen.putExtra("Match Type", _data.get(_position).get("match_type").toString());
					Screen.putExtra("Entry Type", _data.get(_position).get("entry_type").toString());
					Screen.putExtra("Match Time", _data.get(_position).get("match_time").toString());
					Screen.putExtra("Version", _data.get(_position).get("version").toString());
					Screen.putExtra("Spots Left", String.valueOf((long)(Double.parseDouble(_data.get(_position).get("total_player").toString()) - Double.parseDouble(_data.get(_position).get("total_joiner").toString()))).concat(" Spots Left"));
					Screen.putExtra("Play Map", _data.get(_position).get("play_map").toString());
					Screen.putExtra("Total Prize", _data.get(_position).get("total_prize").toString());
					Screen.putExtra("RoomD", "Room ID: ".concat(_data.get(_position).get("room_id").toString().concat("\nPassword: ".concat(_data.get(_position).get("room_password").toString()))));
					Screen.putExtra("Per Kill", _data.get(_position).get("per_kill").toString());
					Screen.putExtra("Registration", _data.get(_position).get("registration").toString());
					Screen.putExtra("Total Player", _data.get(_position).get("total_player").toString());
					Screen.putExtra("Total Joiner", _data.get(_position).get("total_joiner").toString());
					if (Tv7.getText().toString().equals("Joined")) {
						Screen.putExtra("Status", "True");
					}
					else {
						Screen.putExtra("Status", "False");
					}
					startActivity(Screen);
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		/**
		 * Stops the countdown of a row leaving the screen so it no longer updates views that now
		 * belong to another row.
		 */
		@Override
		public void onViewRecycled(ViewHolder _holder) {
			if (_holder.itemView.getTag() instanceof CountDownTimer) {
				((CountDownTimer) _holder.itemView.getTag()).cancel();
			}
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	// Sets Joined to whether the saved account has joined the given free fire match.
	public void _JoiningStatus(final String _id) {
		// Both values are reset because they are fields shared by every call.
		JoinerIndex = 0;
		JoinerFound = 0;
		// Scans every joiner record and keeps Joined true once a record matches: type "freefire",
		// fcm_key equal to the saved Email, and match_id equal to _id. An empty ListMap2 or no
		// match leaves JoinerFound at 0, which sets Joined to false.
		for(int _repeat6 = 0; _repeat6 < ListMap2.size(); _repeat6++) {
			if (((ListMap2.get((int)JoinerIndex).get("type").toString().equals("freefire")) && (ListMap2.get((int)JoinerIndex).get("fcm_key").toString().equals(Api.getString("Email", "")))) && (ListMap2.get((int)JoinerIndex).get("match_id").toString().equals(_id))) {
				JoinerFound = 1;
				Joined = true;
			}
			JoinerIndex++;
		}
		if (JoinerFound == 0) {
			Joined = false;
		}
	}
	
	
	/**
	 * Tints the spinning drawable of a progress bar. SRC_IN keeps the drawable's shape and alpha
	 * but replaces its color with _color.
	 */
	public void _ProgressColors(final ProgressBar _pg, final String _color) {
		_pg.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * Shows _title and _des in a bottom sheet. The sheet's own background and tint are cleared so
	 * the inflated layout's background is what shows.
	 */
	public void _PrizePool(final String _title, final String _des) {
		final BottomSheetDialog dialog = new BottomSheetDialog(SakibulFreefireActivity.this);
		
		View dialogView = getLayoutInflater().inflate(R.layout.details, null);
		dialog.setContentView(dialogView);
		
		View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
		bottomSheet.setBackgroundResource(android.R.color.transparent);
		bottomSheet.setBackgroundTintList(null);
		
		TextView Sakibul75x = dialogView.findViewById(R.id.Sakibul75x);
		
		TextView titleTv = dialogView.findViewById(R.id.title);
		TextView descriptionTv = dialogView.findViewById(R.id.description);
		ImageView closeBtn = dialogView.findViewById(R.id.close);
		
		MaterialCardView sakibul_details_card =dialogView.findViewById(R.id.sakibul_details_card);
		sakibul_details_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		Sakibul75x.setText("TOTAL WINPRIZE");
		titleTv.setText(_title);
		descriptionTv.setText(_des);
		
		// Lets the user select and copy the prize details text.
		descriptionTv.setTextIsSelectable(true);
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	/**
	 * Replaces any earlier tint on the image with a single solid color filter.
	 */
	public void _ImageColor(final ImageView _img, final String _color) {
		_img.clearColorFilter();
		_img.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * Gives _view a rounded, stroked background that ripples in _rippleColor on touch. The stroke
	 * color works with or without a leading "#": "FF0000" and "#FF0000" both become "#FF0000".
	 */
	public void _RippleRound(final View _view, final String _colorNormal, final String _rippleColor, final double _radius, final double _stroke, final String _strokeHexColor) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor(_colorNormal));
		gradientDrawable.setCornerRadius((float)_radius);
		gradientDrawable.setStroke((int)_stroke, Color.parseColor(("#").concat(_strokeHexColor.replace("#", ""))));
		
		// A state list with one empty state set matches every state, so the ripple has the same
		// color in all states.
		ColorStateList colorStateList = new ColorStateList(new int[][]{
				new int[]{}
		}, new int[]{
				Color.parseColor(_rippleColor)
		});
		RippleDrawable rd = new RippleDrawable(colorStateList, gradientDrawable, null);
		
		_view.setBackground(rd);
	}
	
	
	/**
	 * Tints the image by removing any color filter and setting one in _color; the cards use it for
	 * their two icons.
	 */
	public void _colorTransform(final ImageView _img, final String _color) {
		_img.clearColorFilter();
		_img.setColorFilter(Color.parseColor(_color));
	}
	
	
	/**
	 * Rounds each corner by its own radius. Each value is given twice because setCornerRadii takes
	 * x and y radii for top-left, top-right, bottom-right and bottom-left in that order.
	 */
	public void _RoundCorner(final double _topLeft, final double _topRight, final double _bottomRight, final double _bottomLeft, final String _bgColor, final View _view) {
		GradientDrawable _gradientDrawable = new GradientDrawable();
		_gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		_gradientDrawable.setCornerRadii(new float[]{
			(float) _topLeft, (float) _topLeft, (float) _topRight, (float) _topRight, (float) _bottomRight, (float) _bottomRight, (float) _bottomLeft, (float) _bottomLeft});
		_gradientDrawable.setColor(Color.parseColor(_bgColor));
		_view.setBackground(_gradientDrawable);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with x then y, relative to the window, not the
		// screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Entries whose value is false are skipped, because the array can also hold unchecked
			// positions.
			if (_arr.valueAt(_iIdx))
				_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density, so 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
