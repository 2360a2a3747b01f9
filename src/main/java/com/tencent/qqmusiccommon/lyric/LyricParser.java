/*
 * Turns LRC-style lyric text into a time-sorted list of LineLyric entries plus an offset value.
 * parse clears the previous result, feeds each trimmed line to parseLine, then sorts the list with
 * LineLyricComparator. parseLine pulls bracketed tags out with a regex, converts time tags through
 * parseTime and attaches the text that follows to each of them. Offset tags set the offset field,
 * either through parseOffset on tag-only lines or inside parseTime. One static lock serializes
 * parse, clear and getLines across all instances.
 */
package com.tencent.qqmusiccommon.lyric;

import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricParser
  implements Serializable
{
  private static final String OFFSET_TAG = "offset";
  private static final String TAG = "LyricParser";
  private static final long serialVersionUID = 20100628L;
  /**
   * Captures the text between '[' and ']' without the brackets, lazily, so '[00:01][00:02]' yields
   * two matches.
   */
  private static final Pattern mPattern = Pattern.compile("(?<=\\[).*?(?=\\])");
  private static final LineLyricComparator mLineComparator = new LineLyricComparator();
  private static final Object lock = new Object();
  /**
   * Filled by parseLine in tag order and sorted at the end of parse; holds LineLyric objects whose
   * times are in milliseconds.
   */
  private ArrayList lines = new ArrayList();
  /**
   * Set from an offset tag only while it is still 0; parse resets it, and line times are stored
   * without applying it.
   */
  private int offset;

  public LyricParser()
  {
    this.lines = new ArrayList(1);
    this.offset = 0;
  }

  public boolean parse(String lyric)
  {
    boolean result = false;
    synchronized (lock)
    {
      this.lines.clear();
      this.offset = 0;
      // Null or whitespace-only input leaves the list empty and offset 0, and returns false.
      if ((lyric != null) && (!lyric.trim().equals("")))
      {
        try
        {
          BufferedReader reader = new BufferedReader(new StringReader(lyric));
          while (true)
          {
            String line = reader.readLine();
            if (line == null)
              break;
            parseLine(line.trim());
          }
          reader.close();
          // Sorting is needed because a line with several tags adds entries for all of them at
          // once, e.g. '[01:00][00:10]x' adds 60000 before 10000; Collections.sort is stable, so
          // equal times keep input order.
          Collections.sort(this.lines, mLineComparator);
        }
        catch (Exception exception)
        {
          MusicLog.e("LyricParser", exception.toString());
          return result;
        }
        result = true;
      }
      return result;
    }
  }

  private int parseOffset(String tag)
  {
    // Only "offset:n" with exactly one colon counts; any other tag gives Integer.MAX_VALUE.
    String[] parts = tag.split("\\:");
    if ((parts.length == 2) && (parts[0].equalsIgnoreCase("offset")))
      return Integer.parseInt(parts[1]);
    return Integer.MAX_VALUE;
  }

  /**
   * Keeps tags pending until text appears. Example '[00:01]A[00:02]B': the second tag is at index
   * 8, and 8 - 0 > 5 + 2, so the text from index 7 to 8, 'A', goes to 00:01 and the pending list
   * is cleared; after the loop 'B' goes to 00:02.
   */
  private void parseLine(String line)
  {
    if (line.equals(""))
      return;
    Matcher matcher = mPattern.matcher(line);
    ArrayList tags = new ArrayList();
    int tagLength = -1;
    int tagIndex = -1;
    while (matcher.find())
    {
      String tag = matcher.group();
      // Locates the tag together with its brackets, giving the position of its '['.
      int index = line.indexOf("[" + tag + "]");
      // text between the previous tag and this one belongs to all pending tags
      if ((tagIndex != -1) && (index - tagIndex > tagLength + 2))
      {
        String text = line.substring(tagLength + tagIndex + 2, index);
        Iterator iterator = tags.iterator();
        while (iterator.hasNext())
        {
          String pendingTag = (String)iterator.next();
          long time = parseTime(pendingTag);
          if (time != -1L)
            this.lines.add(new LineLyric(time, text));
        }
        tags.clear();
      }
      tags.add(tag);
      tagLength = tag.length();
      tagIndex = index;
    }
    if (tags.isEmpty())
      return;
    // Adds the two bracket characters so start points just past the last ']'; for
    // '[00:12.50][01:02.00]Hello' that is 10 + 10 = 20, giving 'Hello' to both tags.
    tagLength += 2;
    try
    {
      int start = tagLength + tagIndex;
      String text = line.substring(start > line.length() ? line.length() : start).trim();
      // On a tag-only line while no offset is set, the first offset tag's value becomes the
      // offset. A non-numeric value ends up in the catch below.
      if ((text.equals("")) && (this.offset == 0))
      {
        Iterator iterator = tags.iterator();
        while (iterator.hasNext())
        {
          int tagOffset = parseOffset((String)iterator.next());
          if (tagOffset != Integer.MAX_VALUE)
          {
            this.offset = tagOffset;
            return;
          }
        }
        return;
      }
      Iterator iterator = tags.iterator();
      while (iterator.hasNext())
      {
        String tag = (String)iterator.next();
        long time = parseTime(tag);
        // Tags with no text after them add nothing, including the tags of a tag-only line once
        // offset is non-zero.
        if ((time != -1L) && (text != null) && (text.trim().length() > 0))
          this.lines.add(new LineLyric(time, text));
      }
    }
    catch (Exception exception)
    {
      MusicLog.e("LyricParser", exception.toString());
    }
  }

  /**
   * Returns milliseconds for mm:ss or mm:ss.xx tags, and -1 for anything else, including tags that
   * fail to parse or are out of range.
   */
  private long parseTime(String tag)
  {
    long time = -1L;
    String[] parts = tag.split("\\:|\\.");
    if (parts.length >= 2)
    {
      if (parts.length == 2)
      {
        try
        {
          // A two-part offset tag that reaches here while offset is 0 sets the offset and still
          // returns -1, so it adds no line.
          if ((this.offset == 0) && (parts[0].equalsIgnoreCase("offset")))
          {
            this.offset = Integer.parseInt(parts[1]);
          }
          else
          {
            int minutes = Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);
            if ((minutes < 0) || (seconds < 0) || (seconds >= 60))
              throw new RuntimeException("数字不合法!");
            // '[02:05]' gives (2 * 60 + 5) * 1000 = 125000.
            time = (minutes * 60 + seconds) * 1000L;
          }
        }
        catch (Exception exception)
        {
          // invalid tags are ignored
        }
      }
      else if (parts.length == 3)
      {
        try
        {
          int minutes = Integer.parseInt(parts[0]);
          int seconds = Integer.parseInt(parts[1]);
          int hundredths = Integer.parseInt(parts[2]);
          // The third part counts as hundredths, so '00:12.50' gives 12000 + 500 = 12500, and
          // '00:12.5' gives 12050.
          if ((minutes < 0) || (seconds < 0) || (seconds >= 60) || (hundredths < 0) || (hundredths > 99))
            throw new RuntimeException("数字不合法!");
          time = (minutes * 60 + seconds) * 1000L + hundredths * 10;
        }
        catch (Exception exception)
        {
          // invalid tags are ignored
        }
      }
    }
    return time;
  }

  public void clear()
  {
    synchronized (lock)
    {
      this.lines.clear();
      this.offset = 0;
      return;
    }
  }

  /**
   * Returns the list itself, so a later parse or clear on this parser empties and refills what the
   * caller holds.
   */
  public ArrayList getLines()
  {
    synchronized (lock)
    {
      ArrayList result = this.lines;
      return result;
    }
  }

  public int getOffset()
  {
    return this.offset;
  }
}
