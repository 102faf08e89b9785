package com.galdera.footyhd;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;

/**
 * Turns stored values into the text a screen shows: numbers, page content, names and dates.
 */
public class Format {
	
	/**
	 * Spans in milliseconds: HOUR is 3,600,000 and DAY is 86,400,000.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	
	/**
	 * The number with grouping, for example 12345 gives "12,345".
	 */
	public String getNumberText(int number)
	{
		// Locale.US fixes the grouping to commas whatever the device locale.
		return NumberFormat.getIntegerInstance(Locale.US).format(number);
	}
	
	/**
	 * Page content as plain text: markup is removed and white space folded.
	 */
	public String getContent(String content)
	{
		if(content==null) return "";
		return Jsoup.parse(content).text();
	}
	
	public String trim(String text)
	{
		if(text==null) return "";
		return text.trim();
	}
	
	/**
	 * A date of the last day as text that says how long ago it was ("5 minutes ago", "3 hours
	 * ago"); an older one as its day, and one that doesn't match the pattern as it is.
	 */
	public String getDate(String date, String pattern)
	{
		Date parsed;
		try
		{
			// Any parse failure, null included, lands in the catch; trim turns null into "".
			parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
		}
		catch(Exception ex){return trim(date);}
		long age = System.currentTimeMillis() - parsed.getTime();
		// Integer division truncates: 90 minutes ago gives "1 hours ago". A future date has
		// negative age and falls through to the day form.
		if(age >= 0 && age < HOUR) return (age / MINUTE) + " minutes ago";
		if(age >= 0 && age < DAY) return (age / HOUR) + " hours ago";
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsed);
	}
}
