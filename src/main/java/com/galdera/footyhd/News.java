package com.galdera.footyhd;

/**
 * Holds one news article: its title and content, the URLs of the article and its source, its
 * author and its date.
 */
public class News {
	
	private int id;
	/**
	 * Only title and content come from the constructor; the rest stay "" until set. DatabaseTest
	 * stores an article once per URL, so set the URL before adding.
	 */
	private String title="", content="", url="", source="", author="", date="";
	
	public News(String title, String content)
	{
		this.title = title;
		this.content = content;
	}
	
	public void setID(int id)
	{
		this.id = id;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public String getContent()
	{
		return this.content;
	}
	
	public String getURL()
	{
		return this.url;
	}
	
	public void setURL(String url)
	{
		this.url = url;
	}
	
	public String getSourceURL()
	{
		return this.source;
	}
	
	public void setSourceURL(String source)
	{
		this.source = source;
	}
	
	public String getAuthor()
	{
		return this.author;
	}
	
	public void setAuthor(String author)
	{
		this.author = author;
	}
	
	public String getDate()
	{
		return this.date;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
}
