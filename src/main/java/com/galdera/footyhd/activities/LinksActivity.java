/*
 * Shows the stream links for one game in a list that is fetched in the background, and lets the
 * user open, adopt or share a link. onCreate finds the game from the intent extra or the stored
 * game id. loadLinks then builds a new LinkThread and adapter, whose onPostExecute either fills
 * the list from LinkClient or shows a status message chosen by connection, network and debug
 * state. A tap opens the link through an ACTION_VIEW intent, and a long press opens a context menu
 * whose item ids are indexes into the options array. The callbacks share the fields game, link,
 * links, thread and client, so loadGame has to run before loadLinks, because the thread reads
 * game.
 */
package com.galdera.footyhd.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;
import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.Game;
import com.galdera.footyhd.Link;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;
import com.galdera.footyhd.adapters.LinkAdapter;
import com.galdera.footyhd.clients.LinkClient;

import java.util.ArrayList;
import java.util.List;

public class LinksActivity extends ListActivity {
	
	/**
	 * Passed as the tag of every Debug entry this screen writes through addLog.
	 */
	static final String TAG = "LinksActivity";
	private Settings settings;
	private Database db;
	/**
	 * Button and chooser labels, read from resources once in onCreate and used by the add dialog
	 * and openShare.
	 */
	private String add, share, cancel;
	private Game game;
	/**
	 * The link picked most recently by a tap or a context menu; useLink, openLink and openBrowser
	 * all read it, so they only work after one of those has set it.
	 */
	private Link link;
	private String nolinks, nonetwork, noconnection;
	private TextView status;
	private ProgressBar loading;
	private LinkThread thread;
	private LinkClient client;
	/**
	 * Replaced by the client's list in onPostExecute; each new adapter is built over whatever list
	 * this field holds at that moment.
	 */
	private List<Link> links = new ArrayList<Link>();
	private LinkAdapter adapter;
	/**
	 * Stays null until onCreateOptionsMenu runs, which can be after onResume has already called
	 * loadMenu.
	 */
	private Menu menu;
	/**
	 * Context menu labels; each menu item's id is its index here, and onContextItemSelected uses
	 * that id both to read the label and to choose the action.
	 */
	private String[] options;
	
	/* Context menu values */
	private static final int USE = 0;
	/**
	 * These ids must equal the positions of the matching labels in the options array, because the
	 * switch in onContextItemSelected compares them with the item index.
	 */
	private static final int OPEN = 1;
	private static final int SHARE = 2;
	
	private Banner banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_links);
		
		status = findViewById(R.id.links_status);
		loading = findViewById(R.id.links_loading);
        
		add = getResources().getString(R.string.add);
		share = getResources().getString(R.string.share);
		cancel = getResources().getString(R.string.cancel);
		nolinks = getResources().getString(R.string.nolinks);
		nonetwork = getResources().getString(R.string.nonetwork);
		noconnection = getResources().getString(R.string.noconnection);
		options = getResources().getStringArray(R.array.link);
		
		// The list is registered for long presses here, and again on every loadLinks.
		registerForContextMenu(getListView());
		
		// loadData comes first because addLog in the later steps needs settings and db. loadGame
		// comes before loadLinks because the background task reads game.
		loadData();
		loadGame();
		loadLinks();
		setupActionBar();
		loadAds();
	}
	
	/**
	 * Load Mobfox ads
	 */
	private void loadAds() {
		// Kept as an Activity so the anonymous listener below can hand it to Toast.
		final Activity activity = this;
		
		banner = findViewById(R.id.banner);
		// Every banner event except no fill shows a short toast; no fill is only written to the
		// debug log.
		banner.setListener(new BannerListener() {
			@Override
			public void onBannerError(View view, Exception e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onBannerLoaded(View view) {
				Toast.makeText(activity, "loaded", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onBannerClosed(View view) {
				Toast.makeText(activity, "closed", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onBannerFinished() {
				Toast.makeText(activity, "finished", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onBannerClicked(View view) {
				Toast.makeText(activity, "clicked", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNoFill(View view) {
				addLog("Ads error (no fill)");
			}
		});
		// The inventory hash is set before load so the request is made for it.
		banner.setInventoryHash(Settings.getMobfoxHash());
		banner.load();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// banner is only assigned in loadAds at the end of onCreate, and the check keeps pause and
		// resume from touching it while it is null.
		if(banner != null){
			banner.onPause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(banner != null){
			banner.onResume();
		}
		// A new Settings object is made on every resume, and loadMenu then shows or hides the logs
		// item from its debug flag.
		loadSettings();
		loadMenu();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A load that onStop cancelled before it ended starts again.
		if(thread.isCancelled() && loading.getVisibility() == View.VISIBLE) loadLinks();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// cancel(true) also interrupts a running background load. AsyncTask then skips
		// onPostExecute, so the loading bar stays visible, and onStart relies on that.
		thread.cancel(true);
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		thread.cancel(true);
	}
	
	/**
	 * Load program data
	 */
	private void loadData() {
		db = new Database(this);
    	settings = new Settings(this);
    	
    	// Logging only works from this point on, once db and settings exist.
    	addLog("Links activity started");
	}
	
	/**
	 * Load game
	 */
	private void loadGame() {
		// Get game ID
		int id = getIntent().getIntExtra("game", 0);
		// Prefer the game id from the intent extra (default 0). If no such row exists, fall back
		// to the id stored in settings. If neither exists, there is no game to show and the
		// screen closes.
		if(db.getGameCount(id) > 0) {
			game = db.getGame(id);
		} else {
			id = settings.getGameID();
			if(db.getGameCount(id) > 0) {
				game = db.getGame(id);
			}
		}
		// finish() only asks for the screen to close: onCreate still goes on with loadLinks,
		// setupActionBar and loadAds after this return.
		if(game == null) {
			finish();
			return;
		}
		
		addLog("Loading game " + game.getName());
	}
	
	/**
	 * Load stream links
	 */
	private void loadLinks() {
		// A new task is made on every call because an AsyncTask instance can be executed only
		// once; the adapter is also rebuilt over the current links list.
		thread = new LinkThread();
		adapter = new LinkAdapter(this, R.layout.item_link, links);
		setListAdapter(adapter);
		registerForContextMenu(getListView());
		client = new LinkClient(this);
		// execute runs onPreExecute (showLoading) on the UI thread, then loads the links off it.
		thread.execute();
	}
	
	/**
	 * Show links on list
	 */
	private void showLinks() {
		// An empty result shows the status line with the nolinks text, and a non-empty one hides
		// it; the loading bar is hidden in both cases.
		if(links.size() > 0) {
			hideStatus();
		} else {
			showStatus();
			setStatus(nolinks);
		}
		hideLoading();
		adapter.addLinks(links);
	}
	
	/**
	 * Add a custom link
	 */
	private void addLink() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this); 
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		input.setText("http://");
		alert.setTitle(R.string.add);
		alert.setView(input);
		alert.setCancelable(true);
		alert.setPositiveButton(add, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Link link = new Link(input.getText().toString());
				db.addLink(link);
				loadLinks();
			}
		});
		alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			// An empty handler: the dialog just closes and nothing is stored.
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();
	}
	
	/**
	 * Use link
	 */
	private void useLink() {
		// Stores the chosen link's id in settings, then reloads the list.
		settings.setLinkID(link.getID());
		loadLinks();
	}
	
	/**
	 * Open link in browser/app
	 */
	public void openLink() {
		addLog("Opening link: " + link.getURL());
		try {
			// Try to open link first in Acestream
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL()));
			startActivity(i);
		} catch(Exception e) {
			// Any exception from the first intent, such as no app handling the link, sends the
			// user to the Acestream market address instead; that second startActivity is not
			// wrapped in a try.
			addLog("Acestream app not found");
			addLog("Opening " + Settings.getAcestreamMarket());
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Settings.getAcestreamMarket()));
			startActivity(i);
		}
	}
	
	/**
	 * Open link in browser
	 */
	private void openBrowser() {
		// Only in debug mode are the link's other addresses written to the log before it is
		// opened.
		if(settings.isDebugEnabled()) {
			addLog("Link clicked " + link.getName());
			addLog("Search URL: " + link.getSearchURL());
			addLog("Twitter URL: " + link.getTwitterURL());
			addLog("Bitcoin URL: " + link.getBitcoinURL());
			addLog("Litecoin URL: " + link.getLitecoinURL());
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL()));
		// Unlike openLink, a missing handler here ends in a toast and there is no fallback.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Load program settings
	 */
	private void loadSettings() {
		settings = new Settings(this);
	}
	
	/**
	 * Load context menu
	 * 
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {	
		// Acts only for the list view. The position check skips building a menu for a row index
		// beyond the current links list.
		if (v.getId() == android.R.id.list) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			if(info.position < links.size()) {
				// The link is fetched again from the database by id, so the header shows the
				// stored counts, for example "Name (+3/-1)" for 3 connects and 1 failure.
				link = db.getLink(links.get(info.position).getID());
				menu.setHeaderTitle(
						link.getName() + 
						" (+" + link.getConnects() + 
						"/-" + link.getFailures() + 
						")");
				// Each option gets its index as both item id and order, which is how
				// onContextItemSelected maps it back.
				for(int i = 0; i < options.length; i++) {
					menu.add(Menu.NONE, i, i, options[i]);
				}
				addLog("Link context menu opened " + link.getName());
			}
		}
	}
	
	/**
	 * Parse context menu click events
	 * 
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = item.getItemId();
		String name = options[index];
		addLog("Link context menu item selected " + name);
		
		switch(index) {
		case USE:
			useLink();
			break;
		case OPEN:
			openBrowser();
			break;
		case SHARE:
			openShare();
			break;
		}
		
		// The list is reloaded after every menu choice, whichever action ran.
		loadLinks();
		return true;
	}
	
	/**
	 * Load link
	 * 
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Any load still in progress is stopped before the tapped link is opened.
		thread.cancel(true);
		link = links.get(position);
		openLink();
	}
	
	/**
	 * Set status bar text
	 * 
	 * @param statustext
	 */
	private void setStatus(String statustext) {
		status.setText(statustext);
        // Every status text shown is also written to the debug log.
        addLog(statustext);
	}
	
	/**
	 * Show status bar
	 */
	private void showStatus() {
		status.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hide status bar
	 */
	private void hideStatus() {
		status.setVisibility(View.GONE);
	}
	
	/**
	 * Show status loading bar
	 */
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
		try {
			// New parameters replace the bar's earlier layout so it sits centred in its
			// RelativeLayout parent; any failure is swallowed and only the visibility change
			// remains.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			loading.setLayoutParams(params);
		} catch(Exception e) {}
	}
	
	/**
	 * Hide status loading bar
	 */
	private void hideLoading() {
		loading.setVisibility(View.GONE);
	}
	
	/**
	 * Open share
	 */
	private void openShare() {
		addLog("Opened share");
		// The shared text is the app's address, not the selected link.
		String message = Settings.getAppURL();
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(i, share));
	}
	
	/**
	 * Set up action bar
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// The up button is only turned on where the action bar exists, API 11 and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/**
	 * Load menu
	 */
	private void loadMenu() {
    	// If menu is still null this throws, and the catch turns that into a log entry.
    	try {
	    	if(settings.isDebugEnabled()) {
	        	menu.findItem(R.id.logs).setVisible(true);
	    	} else {
	    		menu.findItem(R.id.logs).setVisible(false);
	    	}
    	} catch(Exception e) {
    		addLog("Error loading menu");
    		addLog(e.toString());
    	}
    }
	
	/**
	 * Parse action bar button clicks
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Returns to the parent screen declared for this activity.
			NavUtils.navigateUpFromSameTask(this);
            return true;
		case R.id.refresh:
			loadLinks();
			return true;
		case R.id.share:
			openShare();
			return true;
		case R.id.settings:
			Intent settingsintent = new Intent(this, SettingsActivity.class);
			startActivity(settingsintent);
			return true;
		case R.id.logs:
			Intent logsintent = new Intent(this, LogsActivity.class);
			startActivity(logsintent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Load menu
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.links, menu);
		// Kept so later loadMenu calls from onResume can reach the logs item.
		this.menu = menu;
		loadMenu();
		return true;
	}
	
	/**
	 * Add log to database
	 * 
	 * @param log
	 */
	private void addLog(String log) {
		// Entries are stored only while debug mode is on; settings and db must already exist.
		if(settings.isDebugEnabled()) {
			db.addLog(new Debug(TAG, log));
		}
	}
	
	/**
	 * 
	 * Add log to database with rating
	 * 
	 * @param log The log text
	 * @param rate The rating
	 */
	private void addLog(String log, int rate) {
		// Same as the one-argument form, but also passes the rating into the Debug entry.
		if(settings.isDebugEnabled()) {
			db.addLog(new Debug(TAG, log, rate));
		}
	}
	
	/**
	 * Asynchronous task to parse Links
	 */
	private class LinkThread extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected Void doInBackground(Void... unused) {
			// The client fetches the game's links off the UI thread; onPostExecute reads the
			// result back from the same client.
			synchronized(this) {
				client.loadLinks(game);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Connected with links fills the list. Connected with none shows nolinks, or the URL
			// in debug mode. Not connected shows nonetwork when the device has no network, and
			// otherwise noconnection, or the URL in debug mode.
			if(client.isConnected()){
				if(client.getCount() > 0) {
					// The field is replaced before showLinks, which decides the status and fills
					// the adapter from it.
					links = client.getLinks();
					hideStatus();
					showLinks();
				} else {
					showStatus();
					hideLoading();
					if(settings.isDebugEnabled()) {
						setStatus("No links found at " + client.getURL());
					} else {
						setStatus(nolinks);
					}
				}
			} else {
				showStatus();
				hideLoading();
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
