/*
 * Static helpers used by the screens: a short toast, a random integer in a closed range, and a
 * check that an active, connected network exists.
 */
package com.velbeto.titanesports;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	// Both bounds are included.
	public static int getRandom(int _min, int _max) {
		// For getRandom(1, 6), nextInt(6) yields 0 to 5 and adding 1 shifts that to 1 to 6.
		return new Random().nextInt(_max - _min + 1) + _min;
	}
	
	public static boolean isConnected(Context _context) {
		NetworkInfo info = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
