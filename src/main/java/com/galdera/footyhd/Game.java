/*
 * Holds one listing built from a title string plus fields filled in later through setters, and
 * derives display text and simple flags from them. The constructor takes a bracketed time out of
 * the title and makes the "vs." separator uniform. Count, content, user and date getters pass the
 * raw values through one shared Format instance. setSize keeps the size text as given and also
 * tries to read a parenthesised byte count into bytes. String fields start empty, so each has...
 * check returns false until a setter gives it text.
 */
package com.galdera.footyhd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Game {
	
	/**
	 * Status codes tested by isViewed and isDownloaded; the default 0 matches neither.
	 */
	public static final int STATUS_VIEWED=1;
	public static final int STATUS_DOWNLOADED=2;
	/**
	 * Reputation codes tested by isTrusted, isVIP and isHelper; the default 0 matches none.
	 */
	public static final int REPUTATION_TRUSTED=1;
	public static final int REPUTATION_VIP=2;
	public static final int REPUTATION_HELPER=3;
	
	private Format format;
	private int id;
	private String name="", url="", time="", details="", content="", image="", info="", file="", size="", user="", date="", hash="", language="";
	private long bytes=0;
	/**
	 * files starts at 1, so a listing counts as one file until setFiles changes it.
	 */
	private int seeds=0, leeches=0, rating=0, reputation=0, files=1, comments=0, images=0;
	private int status=0;
	private boolean added=false;
	
	public Game(String name)
	{
		format=new Format();
		// The lazy group matches the shortest bracketed segment, so "[a] x [b]" yields two matches
		// rather than one spanning both.
		Pattern pattern = Pattern.compile("\\[(.*?)\\]");
		Matcher matcher = pattern.matcher(name);
		// Only the first bracketed segment becomes the time, and every "h" in it turns into ":";
		// "[20h45]" gives "20:45".
		if(matcher.find())
			setTime(matcher.group().replace("[", "").replace("]", "").replace("h",":"));
		// replaceAll removes every bracketed segment; "[20h45] A Vs B" leaves " A Vs B", which
		// becomes " A vs. B", and getName trims the leading space.
		setName(matcher.replaceAll("")
				.replace(" Vs. ", " vs. ")
				.replace(" vs ", " vs. ")
				.replace(" Vs ", " vs. ")
				.replace(" – ", " vs. "));
	}
	
	public int getID()
	{
		return this.id;
	}
	
	public void setID(int id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return this.name.trim();
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getURL()
	{
		return this.url;
	}
	
	public void setURL(String url)
	{
		this.url = url;
	}
	
	public String getDetails()
	{
		return this.details;
	}
	
	public void setDetails(String details)
	{
		this.details = details;
	}
	
	public int getSeeds()
	{
		return this.seeds;
	}
	
	public void setSeeds(int seeds)
	{
		this.seeds = seeds;
	}
	
	public String getSeedsText()
	{
		return format.getNumberText(this.seeds);
	}
	
	public int getLeeches()
	{
		return this.leeches;
	}
	
	public void setLeeches(int leeches)
	{
		this.leeches = leeches;
	}
	
	public String getLeechesText()
	{
		return format.getNumberText(this.leeches);
	}
	
	public boolean isSlow()
	{
		return (this.getSeeds()==0);
	}
	
	public boolean isDead()
	{
		return false;
	}
	
	public int getRating()
	{
		return this.rating;
	}
	
	public void setRating(int rating)
	{
		this.rating = rating;
	}
	
	public String getRatingText()
	{
		return format.getNumberText(this.rating);
	}
	
	public boolean isPopular(int peers, int count)
	{
		try
		{
			int slow = Math.round(this.getLeeches() * 3);
			// Integer division; a count of 0 throws ArithmeticException, which the catch turns
			// into false.
			int mean = peers / count;
			if(mean<count) mean = count;
			// With leeches 150, seeds 200, peers 1000 and count 10: slow is 450 > 200 and mean is
			// 100 < 150, so the result is true.
			if(this.getLeeches() > 100 && slow > this.getSeeds() && mean < this.getLeeches()) return true; else return false;
		}
		catch (Exception ex){return false;}
	}
	
	public boolean isFast(int peers, int count)
	{
		// There is no catch here, so a count of 0 throws ArithmeticException to the caller. With
		// seeds 500, leeches 50, peers 1000 and count 10: fast is 350 > 50 and mean is 100 < 500,
		// giving true.
		int fast = this.getSeeds() - Math.round(this.getLeeches() * 3);
		int mean = Math.round(peers / count);
		if(mean<count) mean = count;
		if(this.getSeeds() > 100 && fast > this.getLeeches() && mean < this.getSeeds()) return true; else return false;
	}
	
	public int getReputation()
	{
		return this.reputation;
	}
	
	public void setReputation(int reputation)
	{
		this.reputation = reputation;
	}
	
	public boolean isVIP()
	{
		return (this.getReputation() == REPUTATION_VIP);
	}
	
	public boolean isTrusted()
	{
		return (this.getReputation() == REPUTATION_TRUSTED);
	}
	
	public boolean isHelper()
	{
		return (this.getReputation() == REPUTATION_HELPER);
	}
	
	public String getContent()
	{
		return format.getContent(this.content);
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public boolean hasContent()
	{
		return (this.content.length()>0);
	}
	
	public String getImageURL()
	{
		return this.image;
	}
	
	public void setImageURL(String image)
	{
		this.image = image;
	}
	
	public boolean hasImage()
	{
		return (this.image.length()>0);
	}
	
	public String getInfoURL()
	{
		return this.info;
	}
	
	public void setInfoURL(String info)
	{
		this.info = info;
	}
	
	public boolean hasInfo()
	{
		return (this.info.length()>0);
	}
	
	public String getFileURL()
	{
		return this.file;
	}
	
	public void setFileURL(String file)
	{
		this.file = file;
	}
	
	public boolean hasFile()
	{
		return (this.file.length()>0);
	}
	
	public String getSizeText()
	{
		// Drops parenthesised parts and every "i"; "700 MiB (734003200 Bytes)" becomes "700 MB".
		String value=this.size.replaceAll("\\(.+?\\)","");
		value=value.replace("i", "");
		return value.trim(); 
	}
	
	public String getSize()
	{
		// Same result as getSizeText; hasSize relies on this stripped form.
		String value=this.size.replaceAll("\\(.+?\\)","");
		value=value.replace("i", "");
		return value.trim(); 
	}
	
	public void setSize(String size)
	{
		try
		{
			// A "(" at index 0 is skipped. Otherwise "700 MiB (734003200 Bytes)" reduces to
			// "734003200". A parse failure is swallowed and leaves bytes unchanged.
			if(size.indexOf("(")>0)
			{
				String bytes=size.substring(size.indexOf("("))
						.replace("(", "")
						.replace("Bytes)", "")
						.trim();
				setBytes(Long.parseLong(bytes));
			}
		}
		catch(Exception ex){}
		// The full text, byte count included, is stored whether or not parsing worked; the getters
		// strip it on each read.
		this.size = size;
	}
	
	public boolean hasSize()
	{
		return (this.getSize().length()>0);
	}
	
	public long getBytes()
	{
		return this.bytes;
	}
	
	public void setBytes(long bytes)
	{
		this.bytes = bytes;
	}
	
	public int getFiles()
	{
		return this.files;
	}
	
	public void setFiles(int files)
	{
		this.files = files;
	}
	
	public void setFiles(String files)
	{
		// Non-numeric text throws NumberFormatException and leaves files unchanged.
		this.files = Integer.parseInt(files);
	}
	
	public String getUser()
	{
		return format.trim(this.user);
	}
	
	public void setUser(String user)
	{
		this.user = user.trim();
	}
	
	public boolean isAnonymous()
	{
		// An exact, case-sensitive match against the text getUser returns.
		return this.getUser().equals("Anonymous");
	}
	
	public String getDate()
	{
		return this.date;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public String getDateText()
	{
		return format.getDate(this.date, "yyyy-MM-dd kk:mm:ss zzz");
	}
	
	public boolean hasDate()
	{
		return (this.date.length()>0);
	}
	
	public boolean isRecent()
	{
		// True only when the text Format.getDate produces contains "ago".
		return getDateText().contains("ago");
	}
	
	public String getHash()
	{
		return this.hash;
	}
	
	public void setHash(String hash)
	{
		this.hash = hash;
	}
	
	public boolean hasHash()
	{
		return (this.hash.length()>0);
	}
	
	public String getLanguage()
	{
		return this.language;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public boolean hasLanguage()
	{
		return (this.language.length()>0);
	}

	public int getComments()
	{
		return this.comments;
	}
	
	public void setComments(int comments)
	{
		this.comments = comments;
	}
	
	public int getImages()
	{
		return this.images;
	}
	
	public void setImages(int images)
	{
		this.images = images;
	}
	
	public int getStatus()
	{
		return this.status;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public boolean isDownloaded()
	{
		return (this.getStatus()==STATUS_DOWNLOADED);
	}
	
	public boolean isViewed()
	{
		return (this.getStatus()==STATUS_VIEWED);
	}

	public int getAjaxID()
	{
		int id=0;
		// Takes the second-to-last "/" segment. "a/b/123/name" gives 123, and fewer than three
		// segments gives 0. A non-numeric segment throws NumberFormatException.
		String[] linkarray = this.getURL().split("/");
		if(linkarray.length>2)
		{
			id=Integer.parseInt(linkarray[linkarray.length-2]);
		}
		return id;
	}
	
	public boolean isAdded()
	{
		return this.added;
	}
	
	public void setAdded(boolean added)
	{
		this.added=added;
	}
	
	public String getTime()
	{
		return this.time;
	}
	
	public void setTime(String time)
	{
		this.time = time;
	}
}
