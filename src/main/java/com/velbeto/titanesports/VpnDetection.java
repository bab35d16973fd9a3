/*
 * Reports whether the device's active network is routed through a VPN, read from that network's
 * capabilities.
 */
package com.velbeto.titanesports;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class VpnDetection {
	
	// True when the active network carries the VPN transport.
	public static boolean IsVpnConnected(Context _context) {
		ConnectivityManager manager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
		// A missing capabilities object counts as no VPN.
		return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
	}
}
