package com.galdera.footyhd;

/**
 * Holds one stream link of a game: its URL, the name it is shown under and its stored counters.
 * The name is kept in the title column, so a link read back from Database keeps its name.
 */
public class Link {
	
	private static final String ACESTREAM = "acestream://";
	
	private int id, gameid, index;
	/**
	 * Every text field starts as "", so a new Link returns "" rather than null until a setter
	 * stores null.
	 */
	private String url="", name="", search="", source="", bitcoin="", litecoin="", twitter="";
	private int rating=0, connects=0, failures=0, status=0;
	private long time=0;
	
	public Link(String url)
	{
		this.url = url;
	}
	
	public int getID()
	{
		return this.id;
	}
	
	public void setID(int id)
	{
		this.id = id;
	}
	
	public int getGameID()
	{
		return this.gameid;
	}
	
	public void setGameID(int gameid)
	{
		this.gameid = gameid;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public String getURL()
	{
		return this.url;
	}
	
	/**
	 * The name LinkClient gives, or the URL when the link has none.
	 */
	public String getName()
	{
		// A name that is null or "" falls back to the URL, so rows always show something.
		return (this.name==null || this.name.length()==0) ? this.url : this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Unlike getName, this returns the stored name as it is, "" included, so Database writes no
	 * URL into the title column.
	 */
	public String getTitle()
	{
		return this.name;
	}
	
	public void setTitle(String title)
	{
		this.name = title;
	}
	
	public boolean isAcestream()
	{
		return this.url.startsWith(ACESTREAM);
	}
	
	public String getSearchURL()
	{
		return this.search;
	}
	
	public void setSearchURL(String search)
	{
		this.search = search;
	}
	
	public String getSourceURL()
	{
		return this.source;
	}
	
	public void setSourceURL(String source)
	{
		this.source = source;
	}
	
	public String getBitcoinURL()
	{
		return this.bitcoin;
	}
	
	public void setBitcoinURL(String bitcoin)
	{
		this.bitcoin = bitcoin;
	}
	
	public String getLitecoinURL()
	{
		return this.litecoin;
	}
	
	public void setLitecoinURL(String litecoin)
	{
		this.litecoin = litecoin;
	}
	
	public String getTwitterURL()
	{
		return this.twitter;
	}
	
	public void setTwitterURL(String twitter)
	{
		this.twitter = twitter;
	}
	
	public int getRating()
	{
		return this.rating;
	}
	
	public void setRating(int rating)
	{
		this.rating = rating;
	}
	
	public int getConnects()
	{
		return this.connects;
	}
	
	public void setConnects(int connects)
	{
		this.connects = connects;
	}
	
	public int getFailures()
	{
		return this.failures;
	}
	
	public void setFailures(int failures)
	{
		this.failures = failures;
	}
	
	public int getStatus()
	{
		return this.status;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public long getTime()
	{
		return this.time;
	}
	
	public void setTime(long time)
	{
		this.time = time;
	}
}
