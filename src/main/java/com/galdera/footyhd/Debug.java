package com.galdera.footyhd;

import android.text.TextUtils;

/**
 * One log entry: the tag of the part that wrote it, its text, a status (0 for plain entries) and
 * the time it was made. LogsActivity turns the time into the gap since the previous entry.
 */
public class Debug {
	
	private int id;
	private String tag, content;
	private int status;
	private long time;
	/**
	 * Stays false unless setFirst is called; LogAdapter shows the tag in bold only for entries
	 * marked first.
	 */
	private boolean first = false;
	
	public Debug(String tag, String content)
	{
		this(tag, content, 0);
	}
	
	public Debug(String tag, String content, int status)
	{
		this.tag = tag;
		this.content = content;
		this.status = status;
		// Epoch milliseconds at construction. setTime overwrites it, and getHTML and LogAdapter
		// print the field as "+N ms", so it must hold the gap by then.
		this.time = System.currentTimeMillis();
	}
	
	public int getID()
	{
		return this.id;
	}
	
	public void setID(int id)
	{
		this.id = id;
	}
	
	public String getTag()
	{
		return this.tag;
	}
	
	public String getContent()
	{
		return this.content;
	}
	
	public int getStatus()
	{
		return this.status;
	}
	
	public long getTime()
	{
		return this.time;
	}
	
	public void setTime(long time)
	{
		this.time = time;
	}
	
	public boolean isFirst()
	{
		return this.first;
	}
	
	public void setFirst(boolean first)
	{
		this.first = first;
	}
	
	/**
	 * The entry as one line of the mailed report, for example "+250 ms LinksActivity: Link
	 * clicked &lt;b&gt;<br/>". The content is escaped, so page text can't break the report.
	 */
	public String getHTML()
	{
		return "+" + this.time + " ms " + this.tag + ": " + TextUtils.htmlEncode(this.content) + "<br/>";
	}
}
