/*
 * Checks Settings in three ways. Values chosen on the preferences screen must show up in a new
 * Settings, and defaults and network availability must read as expected. The share menu item on
 * both the games and links screens must start a chooser carrying the app's URL. The first test
 * also opens the games screen with debug off and both sites pointed at closed ports, waits until
 * its status view shows, and expects no stored logs.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import com.galdera.footyhd.activities.GamesActivity;
import com.galdera.footyhd.activities.LinksActivity;
import com.galdera.footyhd.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsScreenChangesWhatSettingsReturn() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        // The screen must hold exactly four preferences, so adding or removing one changes this
        // count.
        assertEquals(4, screen.getPreferenceCount());
        assertTrue(screen.findPreference(Settings.NOTIFY) instanceof CheckBoxPreference);
        ((CheckBoxPreference) screen.findPreference(Settings.DEBUG)).setChecked(false);
        ((ListPreference) screen.findPreference(Settings.TIMEOUT)).setValue("20000");
        // Index 1 is the second user-agent choice, which differs from the index 0 default checked
        // in defaultsAndNetwork.
        String agent = context.getResources().getStringArray(R.array.agent_values)[1];
        ((ListPreference) screen.findPreference(Settings.AGENT)).setValue(agent);

        Settings settings = new Settings(context);
        assertFalse(settings.isDebugEnabled());
        assertEquals(20000, settings.getTimeout());
        assertEquals(agent, settings.getUserAgent());

        // closedURL gives addresses where nothing answers, so loading fails and the status view is
        // shown.
        Pages.setting(Settings.GAMES, Pages.closedURL());
        Pages.setting(Settings.FIRSTROW, Pages.closedURL());
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class).setup().get();
        Pages.await(() -> games.findViewById(R.id.games_status).isShown());
        // With debug unchecked above, the failed load must write nothing to the log table.
        assertEquals(0, new Database(context).getLogs().size());
    }

    @Test
    public void defaultsAndNetwork() {
        Settings settings = new Settings(context);
        assertTrue(settings.isNotifyEnabled());
        // The debug default follows the build type.
        assertEquals(BuildConfig.DEBUG, settings.isDebugEnabled());
        assertEquals(10000, settings.getTimeout());
        assertEquals(context.getResources().getStringArray(R.array.agent_values)[0], settings.getUserAgent());
        assertTrue(Settings.getFirstrowURL().startsWith("https://"));
        assertTrue(settings.getGamesURL().startsWith("https://"));
        assertTrue(settings.isNetworkAvailable());

        // Clearing the active network makes isNetworkAvailable report false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(settings.isNetworkAvailable());
    }

    @Test
    public void shareItemOfBothScreensSendsTheAppAddress() throws Exception {
        // Both screens load on start, so the sites point at closed ports to keep them off the
        // network.
        Pages.setting(Settings.GAMES, Pages.closedURL());
        Pages.setting(Settings.FIRSTROW, Pages.closedURL());
        // The stored game comes back with its ID, which LinksActivity reads from the game extra.
        Game game = new Database(context).addGame(new Game("A vs B"));
        Intent links = new Intent(context, LinksActivity.class).putExtra("game", game.getID());
        for (Activity activity : new Activity[] {
                Robolectric.buildActivity(GamesActivity.class).setup().get(),
                Robolectric.buildActivity(LinksActivity.class, links).setup().get()}) {
            shadowOf(activity).clickMenuItem(R.id.share);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Settings.getAppURL(), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
