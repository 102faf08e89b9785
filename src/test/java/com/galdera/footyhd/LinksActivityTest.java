/*
 * Drives LinksActivity against a game page from the Pages helper. Each test stores its own game,
 * whose URL points at that page, and starts the screen with its id. The tests cover the order and
 * names of the rows, opening a link with or without the Acestream app, the long-press menu, a
 * missing game, the status texts and a reload after an interrupted load. The After method stops
 * any server a test started.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;
import com.galdera.footyhd.activities.GamesActivity;
import com.galdera.footyhd.activities.LinksActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksActivityTest {

    /**
     * Two acestream addresses in the text and two links, of which only the stream link becomes a
     * row.
     */
    private static final String GAME_PAGE = "<html><body><div class='entry'><div class='usertext-body'>"
            + "<p>HD acestream://1111aaaa SD acestream://2222bbbb</p>"
            + "<a href='http://127.0.0.1/stream'>stream</a><a href='/u/someone'>someone</a>"
            + "</div></div></body></html>";

    private final Context context = RuntimeEnvironment.getApplication();
    private Pages pages;

    @Test
    public void showsAcestreamLinksFirstAndATapOpensTheLink() throws Exception {
        LinksActivity activity = loaded();
        String ace = activity.getString(R.string.ace);
        // Acestream links come first, named by the ace string and a number, then the http link;
        // the /u/someone link is not listed.
        assertEquals(List.of(ace + " 1", ace + " 2", "http://127.0.0.1/stream"), rows(activity));

        activity.onListItemClick(activity.getListView(), null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("acestream://1111aaaa", open.getDataString());
        // In tests the ad request gets no fill, and the screen logs that.
        assertEquals(true, new Database(context).getLogs().stream().anyMatch(log -> log.getContent().equals("Ads error (no fill)")));
        // Up navigation leads to GamesActivity.
        assertEquals(GamesActivity.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    @Test
    public void withoutTheAcestreamAppItsStorePageOpens() throws Exception {
        LinksActivity activity = loaded();
        // With checkActivities on, starting an intent that no activity resolves fails; only the
        // store intent is given an activity here, so opening the acestream link falls back to the
        // store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(Settings.getAcestreamMarket()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);

        activity.onListItemClick(activity.getListView(), null, 0, 0);
        assertEquals(Settings.getAcestreamMarket(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void longPressMenuUsesOpensAndShares() throws Exception {
        LinksActivity activity = loaded();
        // Row 2 is the http link; its id is compared with the one saved below.
        int id = ((Link) activity.getListAdapter().getItem(2)).getID();

        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, activity.getListView(), new AdapterView.AdapterContextMenuInfo(null, 2, 2));
        // The header is the URL followed by two counters, both 0 for a new link.
        assertEquals("http://127.0.0.1/stream (+0/-0)", menu.getHeaderTitle().toString());
        // The first item stores the link's id under "link", the key Settings.setLinkID writes.
        activity.onContextItemSelected(menu.getItem(0));
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(context).getInt("link", 0));
        // The second item opens the link and the third shares it through a chooser.
        activity.onContextItemSelected(menu.getItem(1));
        assertEquals("http://127.0.0.1/stream", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onContextItemSelected(menu.getItem(2));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // With the check on, no activity resolves the http link, so a toast is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onContextItemSelected(menu.getItem(1));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsGameTheScreenCloses() {
        // No game has id 999, so the screen finishes at once.
        Intent intent = new Intent(context, LinksActivity.class).putExtra("game", 999);
        assertTrue(Robolectric.buildActivity(LinksActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void statusTexts() throws Exception {
        Pages.setting(Settings.DEBUG, false);
        // A page with an entry but no stream addresses gives nolinks.
        pages = new Pages(Map.of("/empty", "<html><div class='entry'>no streams yet</div></html>"));
        LinksActivity empty = start(pages.url("/empty"));
        assertEquals(context.getString(R.string.nolinks), status(empty));
        MenuBuilder menu = new MenuBuilder(empty);
        empty.onCreateOptionsMenu(menu);
        // The logs item stays hidden while debug is off.
        assertEquals(false, menu.findItem(R.id.logs).isVisible());
        assertEquals(context.getString(R.string.noconnection), status(start(Pages.closedURL())));
        // Without an active network, isNetworkAvailable is false, so the same address now gives
        // nonetwork instead of noconnection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.nonetwork), status(start(Pages.closedURL())));
    }

    @Test
    public void aLoadStoppedBeforeItEndsStartsAgainOnReturn() throws Exception {
        pages = new Pages(Map.of("/game", GAME_PAGE));
        // stop cancels the load started by create; restart starts it again, so the list still
        // fills.
        ActivityController<LinksActivity> controller = controller(pages.url("/game")).create().start().stop().restart();
        Pages.await(() -> controller.get().getListAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        // Tests that start no server leave pages null.
        if (pages != null) {
            pages.stop();
        }
    }

    private LinksActivity loaded() throws Exception {
        pages = new Pages(Map.of("/game", GAME_PAGE));
        LinksActivity activity = start(pages.url("/game"));
        Pages.await(() -> activity.getListAdapter().getCount() > 0);
        return activity;
    }

    private LinksActivity start(String url) {
        return controller(url).setup().get();
    }

    private ActivityController<LinksActivity> controller(String url) {
        // The URL is part of the name so each call stores a new game; Database refuses a second
        // game with the same name and returns id -1, which would end up in the intent.
        Game game = new Game("A vs B " + url);
        game.setURL(url);
        int id = new Database(context).addGame(game).getID();
        Intent intent = new Intent(context, LinksActivity.class).putExtra("game", id);
        return Robolectric.buildActivity(LinksActivity.class, intent);
    }

    private static String status(LinksActivity activity) {
        // Waits until the status is shown and the loading bar is gone, so the text read is the
        // final one.
        Pages.await(() -> activity.findViewById(R.id.links_status).isShown()
                && !activity.findViewById(R.id.links_loading).isShown());
        return ((TextView) activity.findViewById(R.id.links_status)).getText().toString();
    }

    private static List<String> rows(LinksActivity activity) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = activity.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the link_url view of each row is read.
            rows.add(((TextView) adapter.getView(i, null, activity.getListView()).findViewById(R.id.link_url)).getText().toString());
        }
        return rows;
    }
}
