/*
 * Shows a launch screen that animates a card, styles its text and then decides where the app goes
 * next. initializeLogic reads the installed versionName and builds the API base URL in Host. It
 * then sends a POST to setup.php, unless a VPN is detected, in which case the task is closed. The
 * response listener opens the update screen when the server's versioncode is higher. Otherwise,
 * after a short random delay, it opens the home or login screen depending on the User preferences.
 * Failed requests show a non-cancelable retry dialog, and the "Try" value in preferences "t" tells
 * the first failure of a launch apart from later ones.
 */
package com.velbeto.titanesports;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SakibulSplashActivity extends AppCompatActivity {
	
	/**
	 * One Timer runs both delayed tasks; they run on its background thread, so each one switches
	 * to the UI thread before touching views or starting activities.
	 */
	private Timer _timer = new Timer();
	private OnCompleteListener Fcm_onCompleteListener;
	
	private LinearLayout BG;
	private LinearLayout linear5;
	private CardView x;
	private TextView Tv1;
	private TextView textview1;
	private TextView Version;
	private TextView s;
	private LinearLayout linear6;
	private LinearLayout Progress_Bg;
	private TextView Tv_1;
	private TextView textview2;
	private TextView textview3;
	private ImageView ICON;
	private ProgressBar progress;
	
	/**
	 * Preferences file "Api" receives the base URL under "Api" and a domain under "Domain"; "User"
	 * is checked for "Logged" and "Subscribe"; "t" holds "Try", "FF" and "T".
	 */
	private SharedPreferences data;
	private SharedPreferences Api;
	private SharedPreferences User;
	private RequestNetwork WiFi;
	private RequestNetwork.RequestListener _WiFi_request_listener;
	private SharedPreferences t;
	
	/**
	 * Holds the most recently scheduled task and is replaced each time a delay is set up.
	 */
	private TimerTask Timer;
	/**
	 * Empty until initializeLogic fills it; every request goes to Host plus "setup.php", so Host
	 * must end with a slash.
	 */
	private String Host = "";
	/**
	 * Replaced by each parsed response and set to null when the body is not valid JSON.
	 */
	private HashMap<String, Object> Map = new HashMap<>();
	private String VersionName = "";
	private double letterSpacing = 0;
	/**
	 * One Intent is reused for the update, home and login screens; only the update path adds
	 * extras.
	 */
	private Intent Screen = new Intent();
	private Intent Website = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sakibul_splash);
		// initialize must run before initializeLogic, because the request started there uses the
		// listener and preference objects created here.
		initialize(_savedInstanceState);
		// Firebase is initialised before initializeLogic, which may subscribe to a messaging
		// topic.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		linear5 = findViewById(R.id.linear5);
		x = findViewById(R.id.x);
		Tv1 = findViewById(R.id.Tv1);
		textview1 = findViewById(R.id.textview1);
		Version = findViewById(R.id.Version);
		s = findViewById(R.id.s);
		linear6 = findViewById(R.id.linear6);
		Progress_Bg = findViewById(R.id.Progress_Bg);
		Tv_1 = findViewById(R.id.Tv_1);
		textview2 = findViewById(R.id.textview2);
		textview3 = findViewById(R.id.textview3);
		ICON = findViewById(R.id.ICON);
		progress = findViewById(R.id.progress);
		data = getSharedPreferences("data", Activity.MODE_PRIVATE);
		Api = getSharedPreferences("Api", Activity.MODE_PRIVATE);
		User = getSharedPreferences("User", Activity.MODE_PRIVATE);
		WiFi = new RequestNetwork(this);
		t = getSharedPreferences("t", Activity.MODE_PRIVATE);
		
		_WiFi_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				try {
					// Gson reads JSON numbers into an Object map as Double, so a numeric
					// versioncode of 2 becomes "2.0" when passed on with toString.
					Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
				} catch (JsonSyntaxException e) {
					Map = null;
				}
				if (Map != null && Map.get("versioncode") != null) {
					// Both sides are parsed as decimals, so the installed versionName must be a
					// plain number such as 1.4. A server versioncode of 1.5 against 1.4 opens the
					// update screen. A response without versioncode, or one that is empty or not
					// JSON, does nothing, and the splash stays open.
					if (Double.parseDouble(VersionName) < Double.parseDouble(Map.get("versioncode").toString())) {
						
						// The four server fields are copied as strings, and the splash finishes so
						// that Back does not return to it.
						Screen.setClass(getApplicationContext(), SakibulUpdateActivity.class);
						Screen.putExtra("updatedon", Map.get("updatedon").toString());
						Screen.putExtra("versioncode", Map.get("versioncode").toString());
						Screen.putExtra("updatelink", Map.get("updatelink").toString());
						Screen.putExtra("updatenotice", Map.get("updatenotice").toString());
						startActivity(Screen);
						finish();
					}
					else {
						// When the installed version is current, navigation waits on the timer
						// instead of happening at once.
						Timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The base URL is saved before leaving, so screens opened
										// next can read it from the "Api" preferences.
										Api.edit().putString("Api", Host).commit();
										// Only the presence of the "Logged" key is checked; its
										// value is ignored.
										if (User.contains("Logged")) {
											Screen.setClass(getApplicationContext(), SakibulHomeActivity.class);
											startActivity(Screen);
											t.edit().putString("FF", "YES").commit();
											t.edit().putString("T", "home").commit();
											finish();
										}
										else {
											Screen.setClass(getApplicationContext(), SakibulLoginActivity.class);
											startActivity(Screen);
											finish();
										}
									}
								});
							}
						};
						// The delay comes from the helper with bounds 1000 and 1300 ms.
						_timer.schedule(Timer, SketchwareUtil.getRandom(1000, 1300));
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// initializeLogic stores "First" on every launch, so the first failure waits 1200
				// ms before the dialog appears. Any later failure takes the else branch at once,
				// with a different message.
				if (t.getString("Try", "").equals("First")) {
					Timer = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Switching to "Last" before the dialog appears sends any
									// further failure from Retry to the second branch.
									t.edit().putString("Try", "Last").commit();
									final AlertDialog Dialog = new AlertDialog.Builder(SakibulSplashActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.network_error, null);
									// A transparent window background lets only the inflated
									// layout's own shape show.
									Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									Dialog.setView(inflate);
									
									final com.google.android.material.button.MaterialButton Retry = inflate.findViewById(R.id.Retry);
									final com.google.android.material.button.MaterialButton Can = inflate.findViewById(R.id.Can);
									
									Can.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Dialog.dismiss();
											// finishAffinity closes this activity and the ones
											// below it in the same task, which ends the app's
											// visible screens.
											finishAffinity();
										}
									});
									
									Retry.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Dialog.dismiss();
											// Retry sends the same POST with an empty body and the
											// same listener, so its outcome returns to onResponse
											// or onErrorResponse.
											WiFi.startRequestNetwork("POST", Host.concat("setup.php"), "", _WiFi_request_listener);
										}
									});
									// With cancel disabled, Back and outside taps do nothing, and
									// only the two buttons close the dialog.
									Dialog.setCancelable(false);
									Dialog.show();
								}
							});
						}
					};
					_timer.schedule(Timer, 1200);
				}
				else {
					final AlertDialog Dialog = new AlertDialog.Builder(SakibulSplashActivity.this).create();
					View inflate = getLayoutInflater().inflate(R.layout.network_error, null);
					Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					Dialog.setView(inflate);
					
					final com.google.android.material.button.MaterialButton Retry = inflate.findViewById(R.id.Retry);
					final com.google.android.material.button.MaterialButton Can = inflate.findViewById(R.id.Can);
					final TextView network_error_message = inflate.findViewById(R.id.network_error_message);
					
					// Replaces the layout's default text, marking this as a repeated failure.
					network_error_message.setText("Still no internet connection. Please check your network setting.");
					Can.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog.dismiss();
							finishAffinity();
						}
					});
					
					Retry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog.dismiss();
							WiFi.startRequestNetwork("POST", Host.concat("setup.php"), "", _WiFi_request_listener);
						}
					});
					Dialog.setCancelable(false);
					Dialog.show();
				}
			}
		};
		
		Fcm_onCompleteListener = new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				final boolean _success = task.isSuccessful();
				final String _token = task.getResult().getToken();
				final String _errorMessage = task.getException() != null ? task.getException().getMessage() : null;
				
			}
		};
	}
	
	private void initializeLogic() {
		// Each block clears the translucent status flag and lets the window draw the bar
		// background. The last settings win, leaving a transparent status bar with dark icons and
		// the content laid out behind it.
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.TRANSPARENT);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		Window w1 = getWindow();
		w1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w1.setStatusBarColor(0xFF281157);
		Window w2 = getWindow();
		w2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w2.setStatusBarColor(Color.TRANSPARENT);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		
		// Both axes scale the card from 0 to full size together over 1000 ms; the overshoot
		// interpolator grows it slightly past full size before it settles.
		ObjectAnimator A = new ObjectAnimator();
		A.setTarget(x);
		A.setPropertyName("scaleX");
		A.setFloatValues(0,1);
		A.setDuration(1000);
		ObjectAnimator B = new ObjectAnimator();
		B.setTarget(x);
		B.setPropertyName("scaleY");
		B.setFloatValues(0,1);
		B.setDuration(1000);
		AnimatorSet AA = new AnimatorSet();
		AA.playTogether(A, B);
		AA.setInterpolator(new OvershootInterpolator());
		AA.start();
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Version.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sakibul2.ttf"), Typeface.NORMAL);
		Tv_1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sakibul2.ttf"), Typeface.NORMAL);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sakibul2.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sakibul2.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sakibul2.ttf"), Typeface.NORMAL);
		_ProgressColors(progress, "#575168");
		// The anonymous GradientDrawable subclass adds getIns, which sets a 90 px corner radius
		// and a fill colour and returns itself so it can be used inline.
		Progress_Bg.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(90, 0xFF333147));
		try {
			// Reads the versionName of this app's own package, which the response check later
			// parses as a number.
			VersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The parts are joined so the URL ends with "/" and "setup.php" can be added directly.
		Host = "https://app-host.example/".concat("Aerox/".concat("ApiUser/"));
		// Resetting "Try" on each launch gives the first failure of every launch the delayed
		// dialog.
		t.edit().putString("Try", "First").commit();
		// The permission request is asynchronous, so the setup below continues without waiting for
		// the user's answer.
		_Permission();
		t.edit().putString("T", "home").commit();
		// When a VPN is reported, no request is sent and no topic subscription is attempted.
		if (VpnDetection.IsVpnConnected(getApplicationContext()))
		{
			finishAffinity();
		}
		else
		{
			// "Subscribe" is written only on a successful subscription, so a failed attempt is
			// tried again on the next launch.
			if (!User.contains("Subscribe")) {
				_SubscribeTopic("User");
			}
			WiFi.startRequestNetwork("POST", Host.concat("setup.php"), "", _WiFi_request_listener);
		}
		// Runs in both branches, because finishAffinity does not return early from this method.
		Api.edit().putString("Domain", "app-host.example").commit();
	}
	
	/**
	 * The topic must be 1 to 900 characters from letters, digits and -_.~%. NFD decomposition then
	 * removes combining marks, which leaves names like "User" unchanged. A successful subscription
	 * records "Subscribe" as "True"; a failed one shows "Error", and an invalid name shows "Badly
	 * Topic".
	 */
	public void _SubscribeTopic(final String _Topic) {
		if (_Topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
			final String _topicName = Normalizer.normalize(_Topic, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
			FirebaseMessaging.getInstance().subscribeToTopic(_topicName).addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> _task) {
						if(_task.isSuccessful()) {
							User.edit().putString("Subscribe", "True").commit();
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "Error");
						}
					}
				});
		}
		else {
			SketchwareUtil.showMessage(getApplicationContext(), "Badly Topic");
		}
	}
	
	
	public void _Permission() {
		// If either permission is missing, both are requested together
		// under request code 1001.
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
		}
	}
	
	
	/**
	 * Builds a filled shape with a corner radius and stroke, wrapped in a ripple of the pressed
	 * colour. The stroke colour works with or without "#": both "FF0000" and "#FF0000" become
	 * "#FF0000".
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeClr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeClr.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	public void _autoTransitionScroll(final View _v) {
		// The cast means only a LinearLayout is accepted; the next layout change of its children
		// is animated.
		TransitionManager.beginDelayedTransition((LinearLayout) _v, new AutoTransition());
	}
	
	
	public void _ProgressColors(final ProgressBar _progressBar, final String _color) {
		// SRC_IN keeps the drawable's shape but replaces all of its pixels with the given colour.
		_progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Coordinates are relative to the window, not the screen; index 0 holds the x position.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same window-relative pair holds the y position.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: for 1000 and 1300, nextInt(301) gives 0 to 300, and adding
		// 1000 gives 1000 to 1300. _max must not be less than _min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// Only entries whose value is true are kept, and they come out in the array's ascending
		// key order, converted to double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels using the display density; for example, 10 dp at density 2.0 gives
		// 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the current display metrics, which reflect the current orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Height in pixels from the same display metrics as the width.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
