/*
 * Lists stored debug log entries, can narrow them by tag from an action bar dropdown, and sends
 * them as an HTML email report. loadLogs reads every entry from the database and drops those whose
 * tag does not contain the filter. It turns absolute times into gaps between kept entries and
 * marks where each run of a new tag starts; showLogs then binds the list. sendReport builds the
 * mail body from that same processed list. Picking a dropdown item sets filter and calls loadLogs
 * again.
 */
package com.galdera.footyhd.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;
import com.galdera.footyhd.adapters.LogAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogsActivity extends ListActivity implements View.OnClickListener {
	
	/**
	 * Used only for Android's Log output; stored entries carry their own tags.
	 */
	static final String TAG = "DebugActivity";
	private Settings settings;
	private Database db;
	private Debug log;
	
	private List<Debug> logs = new ArrayList<Debug>();
	private LogAdapter adapter;
	private Button report;
	private String nologs;
	/**
	 * While loadLogs runs this holds the tag of the current run of entries; after a load it is the
	 * last run's tag, which sendReport puts in the mail subject.
	 */
	private String tag = "";
	/**
	 * Empty means no filtering; otherwise an entry is kept only if its tag contains this text.
	 */
	private String filter = "";
	/**
	 * previous and tag start again on each load, so a reload measures and marks its entries alone.
	 */
	private long previous = 0;
	private long time = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		report = findViewById(R.id.debug_report);
		report.setOnClickListener(this);
		
		nologs = getResources().getString(R.string.nologs);
		
		Log.d(TAG, "Debug activity started");
		
		db = new Database(this);
		settings = new Settings(this);
		
		loadLogs();
		setupActionBar();
	}
	
	private void loadLogs() {
		// Each load reads a fresh list from the database, so entries removed by an earlier filter
		// come back.
		logs = db.getLogs();
		previous = 0;
		setTag("");
		
		if(logs.size() > 0) {
			
			Log.d(TAG, logs.size() + " logs found");
			
			for(Iterator<Debug> iterator = logs.iterator(); iterator.hasNext(); ) {
				log = iterator.next();
				// Filtered entries are removed before the time gap is computed, so each kept
				// entry's gap is measured from the previous kept entry.
				if(filter.length() > 0 && !log.getTag().contains(filter)) {
					iterator.remove();
					continue;
				}
				// Each entry's time is turned into the gap since the previous entry. For example,
				// times 1000 and 1250 become 1000 and 250.
				time = log.getTime() - previous;
				previous = log.getTime();
				log.setTime(time);
				// Marks where a run of tags starts: tags A, A, B, A are marked first, not first,
				// first, first. The test is a substring check, so a tag contained in the previous
				// one does not start a run.
				if(!getTag().contains(log.getTag())) {
					setTag(log.getTag());
					log.setFirst(true);
				} else {
					log.setFirst(false);
				}
			}
			
			showLogs();
		} else {
			// Only an empty database leads here; a filter that removes every entry still reaches
			// showLogs, with an empty list.
			showToast(nologs);
		}
	}
	
	private void showLogs() {
		adapter = new LogAdapter(this, R.layout.item_debug, logs);
		setListAdapter(adapter);
	}
	
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	private void sendReport() {
		if(logs.size() > 0) {
			String subject = "Debug Report " + settings.getUserAgent();
			// The subject names the last run's tag whenever one was seen, and otherwise just the
			// user agent.
			if(hasTag()) {
				subject = "Debug Report [" + getTag() + "] " + settings.getUserAgent();
			}
			String message = "";
			for(int i = 0; i < logs.size(); i++) {
				if(logs.get(i).isFirst()) {
					// Entries that start a tag run are wrapped in strong tags so they stand out in
					// the mail.
					message += "<strong>" + logs.get(i).getHTML() + "</strong>";
				} else {
					message += logs.get(i).getHTML();
				}
			}
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Settings.getDeveloperEmail()});
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// The HTML is converted with Html.fromHtml so the mail app gets styled text rather
			// than raw markup.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
			
			try {
			    startActivity(Intent.createChooser(intent, "Send Report"));
			} catch (ActivityNotFoundException ex) {
			    showToast("There are no email clients installed");
			}
		} else {
			showToast(nologs);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.debug_report:
			sendReport();
			break;
		default:
			break;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			SpinnerAdapter spinnerAdapter;
			ActionBar.OnNavigationListener navigationListener;
			
			spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.classes,
					android.R.layout.simple_spinner_dropdown_item);
			
			navigationListener = new ActionBar.OnNavigationListener() {
				
				// Read from the same array as the dropdown, so a position maps straight to its
				// label; position 0 clears the filter.
				String[] values = getResources().getStringArray(R.array.classes);
				
				@Override
				public boolean onNavigationItemSelected(int position, long itemId) {
					Log.d(TAG, "Logs tag selected " + values[position]);
					ActionBar actions = getActionBar();
					actions.setSelectedNavigationItem(position);
					if(position > 0) {
						filter = values[position];
					} else {
						filter = "";
					}
					loadLogs();
					return true;
				}
			};
			
			ActionBar actions = getActionBar();
			// List navigation puts the tag dropdown in the action bar, and the title is hidden to
			// make room for it.
			actions.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actions.setListNavigationCallbacks(spinnerAdapter, navigationListener);
			actions.setDisplayShowTitleEnabled(false);
			actions.setDisplayHomeAsUpEnabled(true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
	            return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	private String getTag() {
		return tag;
	}
	
	private void setTag(String tag) {
		this.tag = tag;
	}
	
	private boolean hasTag() {
		// True once loadLogs has seen at least one entry, since the tag is reset to empty at the
		// start of every load.
		return getTag().length() > 0;
	}
}
