/*
 * Checks Database in a Robolectric application: games, links, news and logs come back as they were
 * stored, and its rules for duplicates, updates, the top link and deletion hold.
 */
package com.galdera.footyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void gamesLinksNewsAndLogsAreSavedAndReadBack() {
        // The name is normalised when the Game is made, so "[20h45] Alpha Vs Beta" is stored and
        // found as "Alpha vs. Beta"; a lookup by name needs that form.
        Game game = new Game("[20h45] Alpha Vs Beta");
        game.setURL("http://127.0.0.1/game");
        int id = db.addGame(game).getID();
        assertEquals("Alpha vs. Beta", db.getGame(id).getName());
        assertEquals("http://127.0.0.1/game", db.getGame("Alpha vs. Beta").getURL());
        assertEquals(1, db.getGames().size());

        Link link = new Link("acestream://abc");
        link.setName("Acestream 1");
        link.setGameID(id);
        // Reading the link back by the id addLink gives shows that the name survives in the title
        // column.
        Link stored = db.getLink(db.addLink(link).getID());
        assertEquals("acestream://abc", stored.getURL());
        assertEquals("Acestream 1", stored.getName());
        assertEquals(id, stored.getGameID());

        News news = new News("Title", "Content");
        news.setURL("http://127.0.0.1/news");
        news.setSourceURL("source");
        db.addNews(news);
        // News is found by its source URL, not by its own URL.
        List<News> read = db.getNews("source");
        assertEquals("Title", read.get(0).getTitle());
        assertEquals("Content", read.get(0).getContent());

        Debug log = new Debug("Tag", "text", 2);
        // The value is beyond the int range, so this checks that the time column keeps a full
        // long.
        log.setTime(4102444800000L);
        db.addLog(log);
        Debug back = db.getLogs().get(0);
        assertEquals("Tag", back.getTag());
        assertEquals(2, back.getStatus());
        assertEquals(4102444800000L, back.getTime());
    }

    @Test
    public void rowRules() {
        Game game = new Game("A vs B");
        game.setURL("first");
        db.addGame(game);
        // A second game with the same name is refused: its id is -1 and the count stays 1.
        assertEquals(-1, db.addGame(new Game("A vs B")).getID());
        assertEquals(1, db.getGameCount());
        News news = new News("One", "");
        news.setURL("http://127.0.0.1/same");
        db.addNews(news);
        // Adding the same news URL twice leaves one row.
        db.addNews(news);
        assertEquals(1, db.getNewsCount());

        Game renamed = new Game("A vs B");
        renamed.setURL("second");
        // The update finds the row by name: renamed has no id yet, yet the stored game takes its
        // URL.
        db.updateGame(renamed);
        assertEquals("second", db.getGame("A vs. B").getURL());

        Link low = db.addLink(new Link("http://127.0.0.1/low"));
        Link high = new Link("http://127.0.0.1/high");
        db.addLink(high);
        db.addLink(new Link("http://127.0.0.1/high"));
        high.setRating(5);
        db.updateLink(high);
        low.setRating(1);
        db.updateLink(low);
        // The highest rating wins, 5 over 1.
        assertEquals("http://127.0.0.1/high", db.getTopLink().getURL());
        db.deleteLink(high);
        assertEquals(1, db.getLinkCount());
        // After the delete, one link is left and high's id finds no row.
        assertNull(db.getLink(high.getID()));
    }
}
