/*
 * start drives one run from the lines of target/start-args. It launches the splash, then the named
 * screen if it is not the splash, and then each tap in turn. After every step, report runs the
 * main looper until the screen settles or closes, then prints the visible texts and any showing
 * dialog, toast, new clipboard text or started screen. The fields carry state across these
 * reports, so each new toast, new clipboard text and PNG is reported only once. tap searches the
 * showing dialog before the screen, through find, and save draws a view into a numbered file.
 */
package com.velbeto.titanesports;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: start.sh runs it in Robolectric, the app's host, against the stand-in server.
 * It launches the splash as Android does, then the screen named in target/start-args with its extras,
 * taps the views named there, and prints what the user sees, saving each screen as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class StartApp {
	
	/**
	 * Counts the PNGs written, so each save gets the next file name.
	 */
	private int shots = 0;
	/**
	 * The toast count at the last report, so only a toast shown since then is printed.
	 */
	private int toasts = 0;
	/**
	 * The clipboard text printed last, so the same clip is not printed again.
	 */
	private CharSequence clip = null;
	
	@Test
	public void start() throws Exception {
		List<String> args = Files.readAllLines(Paths.get("target/start-args"));
		Context context = RuntimeEnvironment.getApplication();
		Activity screen = Robolectric.buildActivity(SakibulSplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// The first line names a screen only when it holds no '='; otherwise every line is an
		// option and the splash is the target.
		boolean named = !args.isEmpty() && !args.get(0).contains("=");
		String name = named ? args.get(0) : "SakibulSplashActivity";
		// Class.forName fails on a name that is no class here, and asSubclass fails on a class
		// that is not an Activity.
		Class<? extends Activity> target = Class.forName("com.velbeto.titanesports." + name).asSubclass(Activity.class);
		Intent intent = new Intent(context, target);
		List<String> taps = new ArrayList<>();
		for (String arg : args.subList(named ? 1 : 0, args.size())) {
			// A line without '=' gets an empty key, and its value is the whole line, because
			// indexOf gives -1 and -1 + 1 is 0; such a line becomes an extra under the empty key.
			String key = arg.substring(0, Math.max(arg.indexOf('='), 0));
			String value = arg.substring(arg.indexOf('=') + 1);
			if (key.equals("--tap")) taps.add(value);
			else if (key.equals("--email")) context.getSharedPreferences("Api", 0).edit().putString("Email", value).commit();
			else if (key.equals("--password")) context.getSharedPreferences("Api", 0).edit().putString("Password", value).commit();
			else intent.putExtra(key, value);
		}
		report(screen);
		// The splash was already launched and reported, so it is not built a second time.
		if (!name.equals("SakibulSplashActivity")) {
			screen = Robolectric.buildActivity(target, intent).setup().get();
			report(screen);
		}
		for (String tap : taps) {
			System.out.println("-- tap " + tap);
			if (tap.equals("back")) screen.onBackPressed();
			else tap(screen, tap.split(":")[0], tap.contains(":") ? Integer.parseInt(tap.split(":")[1]) : 1);
			report(screen);
		}
	}
	
	private void tap(Activity screen, String id, int nth) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog covers the screen, so its views are searched instead of the screen's.
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
		List<View> found = new ArrayList<>();
		find(root, screen.getResources().getIdentifier(id, "id", screen.getPackageName()), found);
		// nth counts from 1, in the depth-first order that find collects views.
		if (found.size() < nth) System.out.println("   no view " + id + " #" + nth + " on screen");
		else found.get(nth - 1).performClick();
	}
	
	private void find(View view, int id, List<View> found) {
		// isShown leaves out views that are hidden themselves or under a hidden parent.
		if (view.getId() == id && view.isShown()) found.add(view);
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
	}
	
	private void report(Activity screen) throws Exception {
		// Up to 60 rounds of 50 ms of looper time, plus 50 ms of real time for network threads to
		// answer, about 3 s in all; a screen that is finishing stops the wait early.
		for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
		System.out.println("   screen: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
		save(screen.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
			save(dialog.getWindow().getDecorView());
		}
		// shownToastCount only grows, so a higher count than at the last report means a new toast.
		if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only text that differs from the last printed clip is reported.
		if (clipboard.hasPrimaryClip() && !clipboard.getPrimaryClip().getItemAt(0).getText().equals(clip)) {
			clip = clipboard.getPrimaryClip().getItemAt(0).getText();
			System.out.println("   clipboard: " + clip);
		}
		// Every intent started since the last report is drained; one without a component is
		// printed by its action and data.
		for (Intent started; (started = shadowOf(screen.getApplication()).getNextStartedActivity()) != null; ) {
			System.out.println("   opened: " + (started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction() + " " + started.getDataString()) + " " + (started.getExtras() == null ? "" : started.getExtras()));
		}
	}
	
	private StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) out.append(" | ").append(((TextView) view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
	
	private void save(View view) throws Exception {
		// A view with no size yet is skipped, because a bitmap cannot be made with a zero width or
		// height.
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// shots is increased before use, so the first file is screen-1.png.
		String file = "target/screen-" + (++shots) + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
