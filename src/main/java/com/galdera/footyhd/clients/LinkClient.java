/*
 * Loads the page of one Game and collects stream links from its posts in two passes: acestream
 * URLs found by regex in each post's text, then the href of every anchor in each post body. Each
 * link is stored through Database.addLink, and the returned Link is appended to the list that
 * getLinks gives out. The count field is reset at the start of parsing, numbers the acestream
 * names and ends as the number of links found by that call. Failures are caught and logged as in
 * the games client rather than thrown.
 */
package com.galdera.footyhd.clients;

import android.content.Context;

import com.galdera.footyhd.Database;
import com.galdera.footyhd.Debug;
import com.galdera.footyhd.Game;
import com.galdera.footyhd.Link;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LinkClient {
	   private static final String POSTS = "div.entry";
	   private static final String ACESTREAM = "\\(?\\b(acestream://)[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
	   private static final String POST_LINKS = ".usertext-body a";

	   private Context context;

	   private Settings settings;
	   private Database db;
	   
	   private String url = "";
	   private String name = "";
	   private String title = "";
	   private String text = "";
	   private String acestream = "";
	   
	   private Document document;
	   
	   private Link link;
	   private Elements linkelements;

	   
	   private Game game;
	   private Elements postelements;

	   private int count = 0;
	   
	   private boolean connected = false;
	   
	   private List<Game> games = new ArrayList<Game>();
	   /**
	    * Not cleared between calls, so links from earlier games stay in it.
	    */
	   private List<Link> links = new ArrayList<Link>();
	   
	   final static String TAG = "GamesClient";
  
	public LinkClient (Context context) {
		this.context = context;
		loadClient();
	}

	public void loadClient() {
		this.db = new Database(context);
		this.settings = new Settings(context);
		// The label from resources prefixes every acestream link name and is followed by its
		// running number.
		this.acestream = context.getResources().getString(R.string.ace);
		addLog("Links client started");
	}   
	
	public void loadLinks(Game game) {
		
		try {
			setURL(game.getURL());
			document = Jsoup.connect(getURL()).userAgent(settings.getUserAgent()).timeout(settings.getTimeout()).get();
			addLog("Links loaded from "+getURL());
			setConnected(true);
			// The table holds the links of the current game only, each shown link with its row.
			db.deleteLinks();
		} catch (Exception e) {
			addLog("Could not connect to "+getURL(), 1);
			addLog(e.toString(), 1);
			setConnected(false);
		}
		if (isConnected()) {
			try {
				postelements = document.select(POSTS); //div.entry
			} catch (Exception e) {
				addLog("No links found on game page");
			}
			try {
				addLog(postelements.size()+" links found");
			} catch (Exception e) {
				addLog("No games found");
			}
			// Resetting here makes numbering start at 1 for every page; a page with three
			// acestream matches names them label 1, label 2 and label 3.
			setCount(0);
			
			try {
				for (Element postelement : postelements) {
					try {
						Pattern p = Pattern.compile(ACESTREAM);
						Matcher m = p.matcher(postelement.text());
						while (m.find()) {
							String url = m.group();
							increaseCount();
							link = new Link(url);
							link.setName(acestream+" "+getCount());
							addLog("Link added: " + url);
							// The list keeps the Link returned by the database, not the local
							// object passed in.
							links.add(db.addLink(link));
						}
							
					} catch (Exception e) {
						addLog("Error loading link data",2);
						addLog(e.toString(),2);
					}
				}
				
				// Runs after the regex pass, so anchor links continue the count after the
				// acestream links and are given no name here.
				for (Element postelement : postelements) {
					try {
						linkelements = postelement.select(POST_LINKS);
						
						for (Element linkelement : linkelements) {
							String url = linkelement.attr("href");
							// Hrefs starting with /u are skipped; the raw attribute is used, so
							// relative hrefs stay relative.
							if (!url.startsWith("/u")) { 
								increaseCount();
								link = new Link(url);
								links.add(db.addLink(link));
							}
						}
					} catch (Exception e) {
						addLog("Error loading link data",2);
						addLog(e.toString(),2);
					}
				}				
			} catch (Exception e) {
				addLog("Error loading link elements",2);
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
	
	public void increaseCount() {
		this.count++;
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

	public List<Link> getLinks() {
		return this.links;
	}
}
