/*
 * Shows the confirmation screen after a match join. initializeLogic fills the title, time, prize,
 * fee and one, two or four player names from intent extras, choosing the count by the "type"
 * extra. Each onStart posts to setting.php under the base URL stored in the "Api" preferences. The
 * listener keeps the reply's telegramlink in link, which the join_group click opens. The done
 * button and the back key both write T and FF into the "t" preferences before starting
 * SakibulHomeActivity.
 */
package com.velbeto.titanesports;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SakibulJoinSuccessActivity extends AppCompatActivity {
	
	private String link = "";
	
	/**
	 * Last parsed settings reply, replaced on every response and set to null when the body is not
	 * valid JSON.
	 */
	private HashMap<String, Object> Sakibul = new HashMap<>();
	
	private String TopUp = "";
	
	private LinearLayout SuccessBG;
	private LinearLayout join_success_bg;
	private CardView cardview1;
	private LinearLayout linear6;
	private ImageView imageview3;
	private TextView textview4;
	private TextView join_success_title;
	private TextView join_success_time;
	private LinearLayout linear13;
	private View view8;
	private LinearLayout linear14;
	private TextView join_success_win_prize;
	private TextView join_entry_fee;
	private LinearLayout linear9;
	private View view10;
	private TextView textview5;
	private CardView cardview2;
	private Button done_button;
	private CardView cardview3;
	private TextView PlayerName1;
	private TextView PlayerName2;
	private TextView PlayerName3;
	private TextView PlayerName4;
	private LinearLayout join_group;
	private ImageView imageview4;
	private TextView textview9;
	private LinearLayout linear15;
	private ImageView imageview5;
	private TextView textview10;
	
	private Intent Screen = new Intent();
	private Intent Web = new Intent();
	private Intent Website = new Intent();
	/**
	 * Preferences file "t", where leaving for the home screen stores T as "home" and FF as "YES".
	 */
	private SharedPreferences t;
	private RequestNetwork Setting;
	private RequestNetwork.RequestListener _Setting_request_listener;
	/**
	 * Preferences file "Api", whose "Api" key holds the base URL that onStart prefixes to
	 * setting.php.
	 */
	private SharedPreferences Api;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sakibul_join_success);
		initialize(_savedInstanceState);
		// Firebase is initialised after the views are bound and before initializeLogic reads the
		// intent.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		SuccessBG = findViewById(R.id.SuccessBG);
		join_success_bg = findViewById(R.id.join_success_bg);
		cardview1 = findViewById(R.id.cardview1);
		linear6 = findViewById(R.id.linear6);
		imageview3 = findViewById(R.id.imageview3);
		textview4 = findViewById(R.id.textview4);
		join_success_title = findViewById(R.id.join_success_title);
		join_success_time = findViewById(R.id.join_success_time);
		linear13 = findViewById(R.id.linear13);
		view8 = findViewById(R.id.view8);
		linear14 = findViewById(R.id.linear14);
		join_success_win_prize = findViewById(R.id.join_success_win_prize);
		join_entry_fee = findViewById(R.id.join_entry_fee);
		linear9 = findViewById(R.id.linear9);
		view10 = findViewById(R.id.view10);
		textview5 = findViewById(R.id.textview5);
		cardview2 = findViewById(R.id.cardview2);
		done_button = findViewById(R.id.done_button);
		cardview3 = findViewById(R.id.cardview3);
		PlayerName1 = findViewById(R.id.PlayerName1);
		PlayerName2 = findViewById(R.id.PlayerName2);
		PlayerName3 = findViewById(R.id.PlayerName3);
		PlayerName4 = findViewById(R.id.PlayerName4);
		join_group = findViewById(R.id.join_group);
		imageview4 = findViewById(R.id.imageview4);
		textview9 = findViewById(R.id.textview9);
		linear15 = findViewById(R.id.linear15);
		imageview5 = findViewById(R.id.imageview5);
		textview10 = findViewById(R.id.textview10);
		t = getSharedPreferences("t", Activity.MODE_PRIVATE);
		Setting = new RequestNetwork(this);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		
		// Done clears nothing on this screen itself; it records the home tab in preferences and
		// starts the home activity, the same steps as onBackPressed.
		done_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Screen.setClass(getApplicationContext(), SakibulHomeActivity.class);
				// commit writes synchronously, so both keys are stored before startActivity runs
				// and before the home activity can read them.
				t.edit().putString("T", "home").commit();
				t.edit().putString("FF", "YES").commit();
				startActivity(Screen);
			}
		});
		
		cardview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Website.setAction(Intent.ACTION_VIEW);
				// Opens a fixed group address through any app that handles ACTION_VIEW,
				// independent of the link fetched from the server.
				Website.setData(Uri.parse("https://t.me/example_group/"));
				startActivity(Website);
			}
		});
		
		join_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Before the settings reply arrives link is still empty, so a tap does nothing; a
				// non-https value from the server is ignored the same way.
				if (link.startsWith("https://")) {
					Web.setAction(Intent.ACTION_VIEW);
					Web.setData(Uri.parse(link));
					startActivity(Web);
				}
			}
		});
		
		_Setting_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				// Gson turns the body into a map of plain objects, so telegramlink is read with
				// toString whatever JSON type it has. An empty or non-JSON body, or a null
				// telegramlink, leaves link as it was.
				try {
					Sakibul = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
				} catch (JsonSyntaxException e) {
					Sakibul = null;
				}
				if (Sakibul != null && Sakibul.get("telegramlink") != null) {
					link = Sakibul.get("telegramlink").toString();
				}
			}
			
			// A failed request leaves link unchanged, so an earlier successful value keeps
			// working.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
			}
		};
	}
	
	private void initializeLogic() {
		Window window = this.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		View decorView = window.getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		// The caller must pass a "type" extra; without it getStringExtra returns null and equals
		// throws here. "Solo" shows one name, "Duo" shows two.
		if (getIntent().getStringExtra("type").equals("Solo")) {
			PlayerName1.setVisibility(View.VISIBLE);
			PlayerName2.setVisibility(View.GONE);
			PlayerName3.setVisibility(View.GONE);
			PlayerName4.setVisibility(View.GONE);
			PlayerName1.setText(getIntent().getStringExtra("P1"));
		}
		else {
			if (getIntent().getStringExtra("type").equals("Duo")) {
				PlayerName1.setVisibility(View.VISIBLE);
				PlayerName2.setVisibility(View.VISIBLE);
				PlayerName3.setVisibility(View.GONE);
				PlayerName4.setVisibility(View.GONE);
				PlayerName1.setText(getIntent().getStringExtra("P1"));
				PlayerName2.setText(getIntent().getStringExtra("P2"));
			}
			else {
				PlayerName1.setVisibility(View.VISIBLE);
				PlayerName2.setVisibility(View.VISIBLE);
				PlayerName3.setVisibility(View.VISIBLE);
				PlayerName4.setVisibility(View.VISIBLE);
				PlayerName1.setText(getIntent().getStringExtra("P1"));
				PlayerName2.setText(getIntent().getStringExtra("P2"));
				PlayerName3.setText(getIntent().getStringExtra("P3"));
				PlayerName4.setText(getIntent().getStringExtra("P4"));
			}
		}
		join_success_title.setText(getIntent().getStringExtra("Title"));
		join_success_time.setText(getIntent().getStringExtra("Time"));
		join_success_win_prize.setText(getIntent().getStringExtra("Win"));
		join_entry_fee.setText(getIntent().getStringExtra("fee"));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The request repeats every time the activity becomes visible, so returning to this screen
		// refreshes link; the POST body is empty.
		Setting.startRequestNetwork("POST", Api.getString("Api", "").concat("setting.php"), "", _Setting_request_listener);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super, so this screen is not finished here; it is left behind the
		// home activity it starts.
		Screen.setClass(getApplicationContext(), SakibulHomeActivity.class);
		t.edit().putString("T", "home").commit();
		t.edit().putString("FF", "YES").commit();
		startActivity(Screen);
	}
	
	/**
	 * Builds a rounded background: fill _focus, corner radius _round in pixels, stroke width
	 * _stroke truncated to int, ripple colour _pressed.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke,
		Color.parseColor("#"+_strokeColor.replace("#", "")));
		// A single empty state set makes the ripple use _pressed in every state; the null mask
		// lets the ripple be bounded by the content drawable.
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
	@Deprecated
	public int getLocationX(View _v) {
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
		// Both ends are inclusive: with min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1
		// gives 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can keep entries whose value is false for unchecked rows, so only keys
		// with a true value are added, converted to double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the display density: 8 dp gives 24 px at density 3.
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
