/*
 * Lists games and opens a game's links. onCreate reads its views and texts, builds Database and
 * Settings, then starts a GamesThread whose background step asks a GamesClient to load games and
 * whose UI step shows either the list or one of three status texts. onStop cancels the task, and
 * onStart starts a new one only when that cancel cut a load short. onResume rebuilds Settings, so
 * a changed debug flag shows or hides the logs item, and addLog writes to the database only while
 * that flag is on.
 */
package com.galdera.footyhd.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.Game;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;
import com.galdera.footyhd.adapters.GameAdapter;
import com.galdera.footyhd.clients.GamesClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen listing today's games. A background GamesThread fills the list, and a tap on a row
 * stores that game and opens its links.
 */
public class GamesActivity extends ListActivity {
	
	static final String TAG = "GamesActivity";
	private Settings settings;
	private Database db;
	private String share, nogames, nonetwork, noconnection;
	private TextView status;
	private ProgressBar loading;
	private GamesThread thread;
	private GamesClient client;
	/**
	 * Starts empty and is replaced by the client's list once a load finds games.
	 */
	private List<Game> games = new ArrayList<Game>();
	private GameAdapter adapter;
	/**
	 * Null until onCreateOptionsMenu runs; loadMenu copes with that.
	 */
	private Menu menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_games);
		
		status = findViewById(R.id.games_status);
		loading = findViewById(R.id.games_loading);
		
		share = getResources().getString(R.string.share);
		nogames = getResources().getString(R.string.nogames);
		nonetwork = getResources().getString(R.string.nonetwork);
		noconnection = getResources().getString(R.string.noconnection);
		
		// loadData must run first, because addLog, here and in the task, reads settings and db.
		loadData();
		loadGames();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new Settings sees changes made in SettingsActivity and also refreshes the static
		// Firstrow address that GamesClient reads.
		loadSettings();
		loadMenu();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A load that onStop cancelled before it ended starts again.
		if(thread.isCancelled() && loading.getVisibility() == View.VISIBLE) loadGames();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The loading bar stays visible after this cancel, which is how onStart tells an
		// interrupted load from a finished one.
		thread.cancel(true);
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Load program data
	 */
	private void loadData() {
		db = new Database(this);
		settings = new Settings(this);
		
		addLog("Games activity started");
	}
	
	/**
	 * Load games, with a new task, adapter and client each time
	 */
	private void loadGames() {
		// An AsyncTask can run only once, so each load, refresh included, needs a new task; a new
		// client starts without the results of an earlier load.
		thread = new GamesThread();
		adapter = new GameAdapter(this, R.layout.item_game, games);
		setListAdapter(adapter);
		client = new GamesClient(this);
		thread.execute();
	}
	
	/**
	 * Show games on list
	 */
	private void showGames() {
		if(games.size() > 0) {
			hideStatus();
		} else {
			showStatus();
			setStatus(nogames);
		}
		loading.setVisibility(View.GONE);
		adapter.addGames(games);
	}
	
	/**
	 * Open the links of a game: the game is stored (by name) so that LinksActivity finds its id
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Stops a running load so it doesn't finish behind LinksActivity.
		thread.cancel(true);
		Game game = games.get(position);
		// Example: the first tap on a row finds no stored game and adds it; a second tap finds a
		// count above zero, updates the row and copies its stored id, so LinksActivity gets the
		// same id both times.
		if(db.getGameCount(game) > 0) {
			db.updateGame(game);
			game.setID(db.getGame(game.getName()).getID());
		} else {
			db.addGame(game);
		}
		// The chosen game's id is also kept in preferences.
		settings.setGameID(game.getID());
		addLog("Game clicked " + game.getName());
		Intent intent = new Intent(this, LinksActivity.class);
		intent.putExtra("game", game.getID());
		startActivity(intent);
	}
	
	private void loadSettings() {
		settings = new Settings(this);
	}
	
	private void setStatus(String statustext) {
		status.setText(statustext);
		addLog(statustext);
	}
	
	private void showStatus() {
		status.setVisibility(View.VISIBLE);
	}
	
	private void hideStatus() {
		status.setVisibility(View.GONE);
	}
	
	/**
	 * Open share
	 */
	private void openShare() {
		addLog("Opened share");
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, Settings.getAppURL());
		startActivity(Intent.createChooser(i, share));
	}
	
	/**
	 * Show the logs item only while debug is on
	 */
	private void loadMenu() {
		try {
			// When this runs before onCreateOptionsMenu, menu is null and the catch logs the
			// error; onCreateOptionsMenu calls this again once the menu exists.
			menu.findItem(R.id.logs).setVisible(settings.isDebugEnabled());
		} catch(Exception e) {
			addLog("Error loading menu");
			addLog(e.toString());
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			loadGames();
			return true;
		case R.id.share:
			openShare();
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.logs:
			startActivity(new Intent(this, LogsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.games, menu);
		this.menu = menu;
		loadMenu();
		return true;
	}
	
	private void addLog(String log) {
		// Entries are written only while debug is on; settings and db must already exist.
		if(settings.isDebugEnabled()) {
			db.addLog(new Debug(TAG, log));
		}
	}
	
	/**
	 * Asynchronous task to load games
	 */
	private class GamesThread extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			// Shows the bar while loading; onStart reads its visibility.
			hideStatus();
			loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... unused) {
			client.loadGames();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			// Three outcomes: games found, a page read with no games, or no connection.
			if(client.isConnected()) {
				if(client.getGames().size() > 0) {
					games = client.getGames();
					showGames();
				} else {
					showStatus();
					loading.setVisibility(View.GONE);
					if(settings.isDebugEnabled()) {
						// With debug on, the text names the address that gave no games.
						setStatus("No games found at " + client.getURL());
					} else {
						setStatus(nogames);
					}
				}
			} else {
				showStatus();
				loading.setVisibility(View.GONE);
				// A failed load reads as nonetwork only when the device has no connected network;
				// otherwise it is noconnection.
				if(settings.isNetworkAvailable()) {
					if(settings.isDebugEnabled()) {
						setStatus("Could not connect to " + client.getURL());
					} else {
						setStatus(noconnection);
					}
				} else {
					setStatus(nonetwork);
				}
			}
		}
	}
}
