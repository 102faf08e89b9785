/*
 * Scrapes game titles from two pages in turn, first the address from Settings.getFirstrowURL and
 * then settings.getGamesURL, and appends a Game for each usable entry to one list that getGames
 * hands out. Both stages fetch with Jsoup using the configured user agent and timeout, record
 * success in the connected flag and skip parsing when the fetch failed. The stages share the
 * document, element, url, connected and count fields, so after loadGames returns these describe
 * the second page only. Errors are caught and, when debugging is enabled, written as log rows to
 * the database instead of being thrown.
 */
package com.galdera.footyhd.clients;

import android.content.Context;

import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.Game;
import com.galdera.footyhd.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GamesClient {
	   private static final String FIRSTROW_GAMES = "div.ui-accordion";
	   private static final String FIRSTROW_TITLE = "h3.ui-accordion-header";
	   private static final String REDDIT_GAMES = "div.entry";
	   private static final String REDDIT_TITLE = "a.title";
	   private static final String REDDIT_LINK = "abs:href";

	   private Context context;

	   private Settings settings;
	   private Database db;
	   
	   private String url = "";
	   private String name = "";
	   private String title = "";
	   private String text = "";
	   
	   private Document document;
	   
	   private Game game;
	   private Element linkelement;
	   private Elements gameelements;

	   /**
	    * Number of entries the last selection returned, including ones later skipped or failing to
	    * parse.
	    */
	   private int count = 0;
	   
	   private boolean connected = false;
	   
	   /**
	    * Not cleared by loadGames, so each call appends to what earlier calls found.
	    */
	   private List<Game> games = new ArrayList<Game>();
	   
	   final static String TAG = "GamesClient";
  
	public GamesClient (Context context) {
		this.context = context;
		loadClient();
	}

	public void loadClient() {
		this.db = new Database(context);
		this.settings = new Settings(context);
		addLog("Games client started");
	}   
	
	public void loadGames() {
		
		try {
			setURL(Settings.getFirstrowURL());
			// Jsoup throws on network or HTTP errors; the catch turns that into connected being
			// false, which stops the parsing block below.
			document = Jsoup.connect(getURL()).userAgent(settings.getUserAgent()).timeout(settings.getTimeout()).get();
			addLog("Games loaded from "+getURL());
			setConnected(true);
		} catch (Exception e) {
			addLog("Could not connect to "+getURL(), 1);
			addLog(e.toString(), 1);
			setConnected(false);
		}
		if (isConnected()) {
			try {
				gameelements = document.select(FIRSTROW_GAMES); //div.ui-accordion
			} catch (Exception e) {
				addLog("No games found on game page");
			}
			try {
				if (gameelements.size()>0) addLog(gameelements.size()+" games found");
				setCount(gameelements.size());
			} catch (Exception e) {
				addLog("No games found");
			}
			
			try {
				for (Element gameelement : gameelements) {
					// The inner try keeps one malformed entry from stopping the loop: an entry
					// without the header makes first return null and text throw, which is logged
					// and the entry skipped.
					try {
						linkelement = gameelement.select(FIRSTROW_TITLE).first(); //h3.ui-accordion-header
						game = new Game(linkelement.text());
						games.add(game);
					} catch (Exception e) {
						addLog("Error loading game data",1);
						addLog(e.toString(),1);
					}
				}				
			} catch (Exception e) {
				addLog("Error loading game elements",2);
				addLog(e.toString(),2);
				// An empty document is treated as a failed connection; otherwise its whole text is
				// logged for inspection.
				if (document.hasText()) {
					addLog(document.text());
				} else {
					addLog("Document has no text",1);
					setConnected(false);
				}
			}						
		}
		
		// The second stage runs whatever the first stage's result was, overwriting url, document
		// and connected.
		try {
			setURL(this.settings.getGamesURL());
			document = Jsoup.connect(getURL()).userAgent(settings.getUserAgent()).timeout(settings.getTimeout()).get();
			addLog("Games loaded from "+getURL());
			setConnected(true);
		} catch (Exception e) {
			addLog("Could not connect to "+getURL(), 1);
			addLog(e.toString(), 1);
			setConnected(false);
		}
		if (isConnected()) {
			try {
				gameelements = document.select(REDDIT_GAMES); //div.entry
			} catch (Exception e) {
				addLog("No games found on game page");
			}
			try {
				if (gameelements.size()>0) addLog(gameelements.size()+" games found");
				setCount(gameelements.size());
			} catch (Exception e) {
				addLog("No games found");
			}
			
			try {
				for (Element gameelement : gameelements) {
					try {
						// Skip stickied, locked, info and mod posts
						if (gameelement.parent().hasClass("stickied") || gameelement.parent().hasClass("locked") || gameelement.parent().hasClass("linkflair-infothread") || gameelement.parent().hasClass("linkflair-mod")) {
							continue;
						}
						linkelement = gameelement.select(REDDIT_TITLE).first(); //a.title
						// A bracketed tag anywhere in the title, as in "[League] Team A vs Team
						// B", is enough to keep the entry.
						Pattern p = Pattern.compile("\\[(.*?)\\]");
						this.name = linkelement.text();
						Matcher m = p.matcher(this.name);
						// Titles without a bracketed tag must contain one of the separators " Vs.
						// ", " vs ", " Vs " or " - "; "Team A vs Team B" passes, while "Weekly
						// discussion" is skipped.
						if (!m.find() && !this.name.contains(" Vs. ") && !this.name.contains(" vs ") && !this.name.contains(" Vs ") && !this.name.contains(" - ")) {
							continue;
						}
						game = new Game(this.name);
						// abs:href resolves the link against the page's base address, so relative
						// post links become full URLs the link client can fetch.
						game.setURL(linkelement.attr(REDDIT_LINK)); //abs:href
						games.add(game);
					} catch (Exception e) {
						addLog("Error loading game data",1);
						addLog(e.toString(),1);
					}
				}				
			} catch (Exception e) {
				addLog("Error loading game elements",2);
				addLog(e.toString(),2);
				if (document.hasText()) {
					addLog(document.text());
				} else {
					addLog("Document has no text",1);
					setConnected(false);
				}
			}						
		}
	}

	private void addLog(String text) {
		if (settings.isDebugEnabled()) db.addLog(new Debug(TAG, text));
	}
	
	private void addLog(String text, int status) {
		if (settings.isDebugEnabled()) db.addLog(new Debug(TAG, text, status));
	}
		
	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	
	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public String getURL() {
		return url;
	}


	public void setURL(String url) {
		this.url = url;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the internal list itself, so later loadGames calls change what the caller holds.
	 */
	public List<Game> getGames() {
		return this.games;
	}
}
