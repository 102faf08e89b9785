/*
 * Splash screen that loads the game list in the background, then starts the notification service
 * and hands over to the games screen. onCreate clears the stored logs and calls loadGames, which
 * makes a GamesThread and a GamesClient and runs the task. onPostExecute always starts Notify with
 * the extra "first" set to true and opens GamesActivity, whatever the load returned, and closes
 * this screen. In debug mode the status text shows during loading; otherwise only the progress bar
 * does.
 */
package com.galdera.footyhd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.Game;
import com.galdera.footyhd.Notify;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;
import com.galdera.footyhd.clients.GamesClient;

public class LoadActivity extends Activity {
	
	private static final String TAG = "LoadActivity";
	private Database db;
	private Settings settings;
	private Game game;
	private Typeface open;
	private TextView tagline, status;
	private ProgressBar loading;
	private String connecting, connected, noconnection, nonetwork;
	private GamesThread gamesthread;
	private GamesClient gameclient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		
		tagline = findViewById(R.id.load_tagline);
		status = findViewById(R.id.load_status);
		loading = findViewById(R.id.load_loading);
		
		open = Typeface.createFromAsset(getAssets(), "fonts/open.ttf");
		tagline.setTypeface(open);
        
		connecting = getResources().getString(R.string.connecting);
		connected = getResources().getString(R.string.connected);
		noconnection = getResources().getString(R.string.noconnection);
		nonetwork = getResources().getString(R.string.nonetwork);
		
		db = new Database(this);
		settings = new Settings(this);

		// Old logs are deleted on every start, before the first addLog, so each session's log
		// begins with "App started".
		db.deleteLogs();
		addLog("App started");
		
		loadGames();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	private void loadThreads() {
		// A new task is needed for every run because an AsyncTask executes only once.
		gamesthread = new GamesThread();
	}
	
	private void loadGames() {
		loadThreads();
		gameclient = new GamesClient(this);
		gamesthread.execute();
	}
	
	private void loadService() {
		Intent intent = new Intent(this, Notify.class);
		intent.putExtra("first", true);
		startService(intent);
	}
	
	private void openMain() {
		Intent intent = new Intent(this, GamesActivity.class);
		startActivity(intent);
		// The custom transition is set right after startActivity and before finish.
		overridePendingTransition(R.anim.main_open, R.anim.load_close);
		finish();
	}
	
	private void addLog(String text) {
		if(settings.isDebugEnabled()) {
			db.addLog(new Debug(TAG, text));
		}
	}
	
	public void setStatus(String text) {
		status.setText(String.valueOf(text));
	}
	
	/**
	 * level is ignored; this sets the text just like the one-argument form.
	 */
	public void setStatus(String text, int level) {
		setStatus(text);
    }
	
	/**
	 * showStatus and hideStatus swap which of the bar and the text is visible; INVISIBLE keeps the
	 * hidden view's space in the layout.
	 */
	private void showStatus() {
		loading.setVisibility(View.INVISIBLE);
		status.setVisibility(View.VISIBLE);
	}
	
	private void hideStatus() {
		loading.setVisibility(View.VISIBLE);
		status.setVisibility(View.INVISIBLE);
	}
	
	private class GamesThread extends AsyncTask<Void, Integer, Void> {
		
		@Override
		protected void onPreExecute() {
			// Without debug mode only the progress bar shows; with it the status text reads the
			// connecting message.
			if(!settings.isDebugEnabled()) {
				hideStatus();
			} else {
				showStatus();
				if(settings.isDebugEnabled()) {
					setStatus(connecting);
				}
			}
		}
		
		@Override
		protected Void doInBackground(Void... unused) {
			synchronized(this) {
				gameclient.loadGames();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if(settings.isDebugEnabled()) {
				setStatus(gameclient.getCount() + " games found");
			}
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Runs whether or not games were loaded, so the app always moves on to the main
			// screen.
			loadService();
			openMain();
		}
	}
}
