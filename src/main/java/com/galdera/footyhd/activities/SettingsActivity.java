package com.galdera.footyhd.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.galdera.footyhd.R;

/**
 * Settings screen: notifications, debug logging, the network timeout and the user agent, stored
 * under the keys that Settings reads. A screen that builds its Settings again sees the change.
 */
public class SettingsActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These preferences land in the default SharedPreferences, so the keys in R.xml.settings
		// must match the Settings constants.
		addPreferencesFromResource(R.xml.settings);
	}
}
