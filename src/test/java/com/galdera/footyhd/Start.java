package com.galdera.footyhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galdera.footyhd.activities.GamesActivity;
import com.galdera.footyhd.activities.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android would, from its launcher activity, against the pages served from
 * stubs/site (README), and prints what the games screen shows. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        String site = System.getProperty("site", "http://127.0.0.1:8000");
        Pages.setting(Settings.FIRSTROW, site + "/firstrow.html");
        Pages.setting(Settings.GAMES, site + "/listing.html");

        ShadowActivity load = shadowOf(Robolectric.buildActivity(LoadActivity.class).setup().get());
        Pages.await(() -> load.peekNextStartedActivity() != null);
        Intent service = load.getNextStartedService();
        // Robolectric only records started services, so Notify is created and started here from
        // the recorded intent.
        Robolectric.buildService(Notify.class, service).create().startCommand(0, 1);
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class, load.getNextStartedActivity()).setup().get();
        View loading = games.findViewById(R.id.games_loading);
        // Loading is over once the loading view is hidden, whether rows or the status end up
        // shown.
        Pages.await(() -> !loading.isShown());

        TextView status = games.findViewById(R.id.games_status);
        if (status.isShown()) {
            System.out.println(status.getText());
        }
        ListAdapter rows = games.getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are built through the adapter because the list is not laid out here, and null
            // means there is no view to recycle.
            View row = rows.getView(i, null, games.getListView());
            System.out.println(((TextView) row.findViewById(R.id.games_time)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.games_name)).getText());
        }
    }
}
