package com.galdera.footyhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * The app's settings, read from its default SharedPreferences (SettingsActivity writes them), and
 * the fixed addresses that the parts use. The two page addresses can be pointed elsewhere by the
 * keys FIRSTROW and GAMES, for example at a page on this machine.
 */
public class Settings {
	
	public static final String NOTIFY = "notify";
	public static final String DEBUG = "debug";
	public static final String TIMEOUT = "timeout";
	public static final String AGENT = "agent";
	public static final String FIRSTROW = "firstrow";
	public static final String GAMES = "games";
	private static final String GAME = "game";
	private static final String LINK = "link";
	
	private static final String FIRSTROW_URL = "https://www.firstrowsports.eu/";
	private static final String GAMES_URL = "https://www.reddit.com/r/soccerstreams/";
	private static final String MARKET = "market://details?id=";
	private static final String STORE = "https://play.google.com/store/apps/details?id=";
	private static final String ACESTREAM_PACKAGE = "org.acestream.media";
	private static final String MOBFOX_HASH = "mobfox-inventory-hash";
	private static final String DEVELOPER_EMAIL = "developer@example.com";
	private static final String DEFAULT_TIMEOUT = "10000";
	
	// GamesClient reads the Firstrow address statically, so every new Settings refreshes it.
	private static String firstrow = FIRSTROW_URL;
	
	private Context context;
	private SharedPreferences preferences;
	
	public Settings(Context context) {
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Each construction re-reads this key into the static field, so a changed address reaches
		// GamesClient only after some screen builds a new Settings.
		firstrow = preferences.getString(FIRSTROW, FIRSTROW_URL);
	}
	
	public boolean isNotifyEnabled() {
		// Notifications are on until the user turns them off.
		return preferences.getBoolean(NOTIFY, true);
	}
	
	public boolean isDebugEnabled() {
		// Without a stored choice, logging follows the build type.
		return preferences.getBoolean(DEBUG, BuildConfig.DEBUG);
	}
	
	/**
	 * The network timeout in milliseconds.
	 */
	public int getTimeout() {
		// The preference is stored as a string. A value that isn't a whole number throws
		// NumberFormatException here.
		return Integer.parseInt(preferences.getString(TIMEOUT, DEFAULT_TIMEOUT));
	}
	
	public String getUserAgent() {
		// The default is the first entry of R.array.agent_values.
		return preferences.getString(AGENT, context.getResources().getStringArray(R.array.agent_values)[0]);
	}
	
	public String getGamesURL() {
		return preferences.getString(GAMES, GAMES_URL);
	}
	
	public int getGameID() {
		// 0 when no game has been stored yet.
		return preferences.getInt(GAME, 0);
	}
	
	public void setGameID(int id) {
		preferences.edit().putInt(GAME, id).apply();
	}
	
	public void setLinkID(int id) {
		// Written when a link is used from the long-press menu of LinksActivity.
		preferences.edit().putInt(LINK, id).apply();
	}
	
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network.
		return network != null && network.isConnected();
	}
	
	public static String getFirstrowURL() {
		return firstrow;
	}
	
	public static String getMobfoxHash() {
		return MOBFOX_HASH;
	}
	
	/**
	 * The store page of the Acestream app, opened when no app takes an acestream link.
	 */
	public static String getAcestreamMarket() {
		return MARKET + ACESTREAM_PACKAGE;
	}
	
	/**
	 * This app's store address, which the share item sends.
	 */
	public static String getAppURL() {
		// The package of this class, so the address ends in "id=com.galdera.footyhd".
		return STORE + Settings.class.getPackage().getName();
	}
	
	public static String getDeveloperEmail() {
		return DEVELOPER_EMAIL;
	}
}
