/*
 * Drives GamesActivity against pages served by the Pages helper: the rows built from both pages, a
 * tap that stores the game and opens LinksActivity, a reload after an interrupted load and the
 * status texts. GamesClient and Game are also checked directly, for which listing entries are
 * skipped and how names and times are read.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galdera.footyhd.activities.GamesActivity;
import com.galdera.footyhd.activities.LinksActivity;
import com.galdera.footyhd.clients.GamesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

    @Test
    public void showsGamesOfBothPagesAndATapOpensTheGamesLinks() throws Exception {
        Pages pages = new Pages(Map.of("/firstrow", Pages.FIRSTROW_PAGE, "/listing", Pages.LISTING_PAGE))
                .use("/firstrow", "/listing");
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        // The load runs on a background task, so the test waits until the adapter has rows.
        Pages.await(() -> activity.getListAdapter().getCount() > 0);
        // Each row reads "time name", and the three games keep the order shown here rather than
        // being sorted by time.
        assertEquals(List.of("19:30 Alpha vs. Beta", "21:00 Gamma vs. Delta", "20:45 Epsilon vs. Zeta"), rows(activity));

        // Tapping row 2 stores the game, and the intent's id reads it back from the database.
        activity.onListItemClick(activity.getListView(), null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinksActivity.class.getName(), intent.getComponent().getClassName());
        Game game = new Database(activity).getGame(intent.getIntExtra("game", 0));
        assertEquals("Epsilon vs. Zeta", game.getName());
        assertEquals(pages.url("/game1"), game.getURL());
        // A second tap finds the game already stored, updates it and sends the same id.
        activity.onListItemClick(activity.getListView(), null, 2, 2);
        assertEquals(game.getID(), shadowOf(activity).getNextStartedActivity().getIntExtra("game", 0));
        pages.stop();
    }

    @Test
    public void aLoadStoppedBeforeItEndsStartsAgainOnReturn() throws Exception {
        Pages pages = new Pages(Map.of("/firstrow", Pages.FIRSTROW_PAGE, "/listing", Pages.LISTING_PAGE))
                .use("/firstrow", "/listing");
        // stop cancels the task that create started while the bar is still visible; restart's
        // onStart sees both and loads again, so the list fills.
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).create().start().stop().restart().get();
        Pages.await(() -> activity.getListAdapter().getCount() > 0);
        pages.stop();
    }

    @Test
    public void listingEntriesThatAreSkipped() throws Exception {
        // Four entries are skipped by their class, one for having no teams and one for having no
        // title link; "I - J" is kept as it is and "K Vs L" becomes "K vs. L".
        String listing = "<html><body>"
                + entry("stickied", "[10:00] A vs B") + entry("locked", "[10:00] C vs D")
                + entry("linkflair-infothread", "[10:00] E vs F") + entry("linkflair-mod", "[10:00] G vs H")
                + entry("", "Match thread without teams") + entry("", "I - J")
                + "<div class='thing'><div class='entry'>no title</div></div>" + entry("", "K Vs L")
                + "</body></html>";
        // An accordion with no header gives no games, so only the listing's entries count.
        String firstrow = "<html><body><div class='ui-accordion'>no header</div></body></html>";
        Pages pages = new Pages(Map.of("/firstrow", firstrow, "/listing", listing)).use("/firstrow", "/listing");
        GamesClient client = new GamesClient(RuntimeEnvironment.getApplication());
        client.loadGames();
        List<String> names = new ArrayList<>();
        client.getGames().forEach(game -> names.add(game.getName()));
        assertEquals(List.of("I - J", "K vs. L"), names);
        pages.stop();
    }

    @Test
    public void gameNamesAndTimes() {
        // "[20h45]" becomes "20:45", "[HD]" is dropped and "Vs." becomes "vs.".
        Game game = new Game("[20h45] A Vs. B [HD]");
        assertEquals("20:45", game.getTime());
        assertEquals("A vs. B", game.getName());
        // An en dash separates the teams too, and a title without a bracketed time has an empty
        // time.
        assertEquals("C vs. D", new Game("C – D").getName());
        assertEquals("", new Game("E vs F").getTime());
    }

    @Test
    public void statusTextsForAnEmptyPageAndAServerThatDoesNotAnswer() throws Exception {
        // With debug off, the screen shows the user texts rather than the debug texts that name
        // the address.
        Pages.setting(Settings.DEBUG, false);
        Pages pages = new Pages(Map.of("/empty", "<html></html>")).use("/empty", "/empty");
        GamesActivity empty = Robolectric.buildActivity(GamesActivity.class).setup().get();
        Pages.await(() -> empty.findViewById(R.id.games_status).isShown());
        assertEquals(empty.getString(R.string.nogames), status(empty));

        // Only the games address moves to one that does not answer; the network still counts as
        // connected, so the text is noconnection, not nonetwork.
        Pages.setting(Settings.GAMES, Pages.closedURL());
        GamesActivity down = Robolectric.buildActivity(GamesActivity.class).setup().get();
        Pages.await(() -> down.findViewById(R.id.games_status).isShown());
        assertEquals(down.getString(R.string.noconnection), status(down));
        pages.stop();
    }

    private static String entry(String kind, String title) {
        // Kind joins the class thing, and the title is a link with the class title inside
        // div.entry.
        return "<div class='thing " + kind + "'><div class='entry'><a class='title' href='/g'>" + title + "</a></div></div>";
    }

    private static String status(GamesActivity activity) {
        return ((TextView) activity.findViewById(R.id.games_status)).getText().toString();
    }

    private static List<String> rows(GamesActivity activity) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = activity.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no view to reuse gives a fresh row for each position.
            android.view.View row = adapter.getView(i, null, activity.getListView());
            rows.add(((TextView) row.findViewById(R.id.games_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.games_name)).getText());
        }
        return rows;
    }
}
