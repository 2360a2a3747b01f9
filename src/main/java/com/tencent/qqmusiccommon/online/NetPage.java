/*
 * Holds one paged online listing: identity fields fixed at construction, the raw XML bytes of each
 * page, and the elements parsed from them. setPageData stores a page's bytes at its index and
 * calls parsePages, which turns every page not yet parsed into an array of NetPageProtocolElement
 * built with the cache key from prefix and keyword. setTotalSize derives pageCount, which
 * hasNextPage compares with the last stored index. The instance lock guards pageDatas and
 * elementsCache in the synchronized methods, and setRange discards both.
 */
package com.tencent.qqmusiccommon.online;

import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode;
import com.tencent.qqmusiccommon.online.protocol.NetPageXmlResponse;

import java.util.Vector;

public class NetPage
{
  public static final int fatherTypeIsZT[] = { 8, 13 };
  /**
   * Placeholder for pages below a stored index that have no data; hasData compares against this
   * shared array by identity.
   */
  private static final byte[] clearedDatas = "CLEANED".getBytes();
  private Object data;
  private Vector pageDatas;
  private long timestamp;
  /**
   * Built lazily by buildCacheKey and reset to null whenever the keyword changes.
   */
  private String cacheKey;
  private int totalSize;
  private Vector elementsCache;
  private String keyword = "";
  /**
   * Stays -1 until setTotalSize runs; getPageCount reports it as 0 until then.
   */
  private int pageCount = -1;
  private int rangeStart = 0;
  private int rangeEnd = 0;
  private final Object lock = new Object();
  public boolean ready;
  public final String detail;
  public final String name;
  public final String category;
  public final int index;
  public final String key;
  public final NetPageMode mode;
  public final int pageSize;
  private final String prefix;
  public final String title;
  public final String sourceTag;

  /**
   * Null strings become empty, and key joins name, category and index, e.g. 'top', 'pop', 2 gives
   * 'top_pop_2'; pageMode must be non-null because its page size is read here.
   */
  public NetPage(NetPageMode pageMode, String pageName, String pageCategory, int pageIndex, String keyPrefix, String pageTitle, String tag, String pageDetail)
  {
    this.ready = false;
    if (pageDetail == null)
    {
    	this.detail = "";
    } else {
    	this.detail = pageDetail;
    }
    if (pageName == null)
    {
    	this.name = "";
    } else {
    	this.name = pageName;
    }
    if (pageCategory == null)
    {
    	this.category = "";
    } else {
    	this.category = pageCategory;
    }
    this.index = pageIndex;
    this.key = (this.name + "_" + this.category + "_" + this.index);
    if (keyPrefix == null)
    {
    	this.prefix = "";
    } else {
    	this.prefix = keyPrefix;
    }
    if (pageTitle == null)
    {
    	this.title = "";
    } else {
    	this.title = pageTitle;
    }
    this.sourceTag = tag;
    this.mode = pageMode;
    this.pageSize = this.mode.getPageSize();
  }

  public void setData(Object value)
  {
    this.data = value;
  }

  public Object getData()
  {
    return this.data;
  }

  public String getKey()
  {
    return this.key;
  }

  public void setKeyword(String value)
  {
    if (value == null)
      value = "";
    if (!this.keyword.equals(value))
    {
      this.keyword = value;
      this.cacheKey = null;
    }
  }

  public String getKeyword()
  {
    return this.keyword;
  }

  /**
   * Prefix 'p' with keyword 'k' gives 'p_k'; if either is empty there is no underscore, so '' and
   * 'k' give 'k'. Elements already parsed keep the key they were built with.
   */
  private String buildCacheKey()
  {
    if (this.cacheKey == null)
    {
      StringBuffer buffer = new StringBuffer().append(this.prefix);
      if ((this.prefix.length() != 0) && (this.keyword.length() != 0))
        buffer.append("_");
      this.cacheKey = buffer.append(this.keyword).toString();
    }
    return this.cacheKey;
  }

  public void setTimestamp(long value)
  {
    this.timestamp = value;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  /**
   * Also throws away all page bytes and parsed elements, so getElements returns null until new
   * pages arrive.
   */
  public void setRange(int start, int end)
  {
    synchronized (this.lock)
    {
      this.rangeStart = start;
      this.rangeEnd = end;
      this.pageDatas = null;
      this.elementsCache = null;
      return;
    }
  }

  /**
   * Changes only the range, without taking the lock and keeping the stored pages.
   */
  public void setRangeUnsafe(int start, int end)
  {
    this.rangeStart = start;
    this.rangeEnd = end;
  }

  public int getRangeStart()
  {
    return this.rangeStart;
  }

  public int getRangeEnd()
  {
    return this.rangeEnd;
  }

  /**
   * Example: with one page stored, pageIndex 3 adds placeholders at 1 and 2 and then the data at
   * 3. An existing index is overwritten and its parsed elements cleared, so parsePages redoes that
   * page. Null data changes nothing.
   */
  public void setPageData(byte[] pageData, int pageIndex)
  {
    synchronized (this.lock)
    {
      if ((pageData != null) && (pageData.length >= 0))
      {
        if (this.pageDatas == null)
        {
          this.pageDatas = new Vector();
          this.elementsCache = new Vector();
        }
        if (this.pageDatas.size() > pageIndex)
        {
          this.pageDatas.setElementAt(pageData, pageIndex);
          this.elementsCache.setElementAt(null, pageIndex);
        }
        else
        {
          // missing pages before this one are filled with placeholders
          while (this.pageDatas.size() < pageIndex)
          {
            this.pageDatas.add(clearedDatas);
            this.elementsCache.add(null);
          }
          this.pageDatas.add(pageData);
          this.elementsCache.add(null);
        }
        parsePages();
      }
      return;
    }
  }

  public int getPageCount()
  {
    return Math.max(this.pageCount, 0);
  }

  public boolean hasData()
  {
    synchronized (this.lock)
    {
      // byte[] equals is identity, so only the shared placeholder array counts as cleared here.
      return (this.pageDatas != null) && (this.pageDatas.size() > 0) && (this.pageDatas.elementAt(0) != null)
          && (!((byte[])this.pageDatas.elementAt(0)).equals(clearedDatas));
    }
  }

  public int getLastIndex()
  {
    synchronized (this.lock)
    {
      if (this.pageDatas == null)
        return 0;
      // Returns 0 both when there is no data and when one page is stored.
      return this.pageDatas.size() - 1;
    }
  }

  /**
   * Matches on the same three values that make up key: title against name, songId against category
   * and rank against index.
   */
  public boolean matches(NetPageProtocolElement element)
  {
    return (element != null) && (element.title.equals(this.name)) && (element.songId.equals(this.category)) && (element.rank == this.index);
  }

  public Vector getPageDatas()
  {
    return this.pageDatas;
  }

  /**
   * Ceiling division: 45 items with pageSize 20 give 2 + 1 = 3 pages; pageSize 0 gives 0.
   */
  public void setTotalSize(int value)
  {
    int i = 0;
    this.totalSize = value;
    if (this.pageSize != 0)
    {
      int j = this.totalSize / this.pageSize;
      if (this.totalSize % this.pageSize != 0)
      {
    	  i = 1;
      }
      i = i + j;
    }


    this.pageCount = i;
  }

  public int getTotalSize()
  {
    return this.totalSize;
  }

  /**
   * With pageCount 3 and two pages stored, next is 2, so the result is true; after the third page
   * is stored, next is 3, so it is false.
   */
  public boolean hasNextPage()
  {
    int next = getLastIndex() + 1;
    int count = getPageCount();
    return ((next >= 0) && (next < count)) || ((count <= 0) && (next == 0));
  }

  /**
   * Returns the cache vector itself: one entry per stored page, each entry an array of elements.
   */
  public Vector getElements()
  {
    synchronized (this.lock)
    {
      parsePages();
      Vector result = this.elementsCache;
      return result;
    }
  }

  /**
   * Parses outstanding pages first, then adds up the lengths of the non-null per-page arrays.
   */
  public int getElementCount()
  {
    synchronized (this.lock)
    {
    int count = 0;
    getElements();
    if (this.elementsCache != null)
    {
      for (int j = 0; j < this.elementsCache.size(); j++)
      {
        NetPageProtocolElement[] elements = (NetPageProtocolElement[])this.elementsCache.elementAt(j);
        if (elements != null)
          count += elements.length;
      }
    }
    return count;
    }
  }

  /**
   * Callers hold lock. Pads elementsCache to the page count and parses only the slots still null,
   * so each page is parsed once until setPageData clears its slot; placeholder pages are parsed
   * like any other bytes.
   */
  private void parsePages()
  {
    if (this.pageDatas != null)
    {
      if (this.elementsCache == null)
        this.elementsCache = new Vector();
      while (this.elementsCache.size() < this.pageDatas.size())
        this.elementsCache.add(null);
      for (int i = 0; i < this.pageDatas.size(); i++)
        if (this.elementsCache.elementAt(i) == null)
        {
          byte[] pageData = (byte[])this.pageDatas.elementAt(i);
          if (pageData != null)
          {
            Vector elementList = new Vector();
            NetPageXmlResponse response = new NetPageXmlResponse();
            response.parse(pageData);
            Vector items = response.getItems();
            response.reset();
            if (items != null)
            {
              int j = 0;
              while (j < items.size())
              {
                String item = (String)items.elementAt(j);
                // Each non-null item string becomes one element tagged with the current cache key
                // and sourceTag.
                if (item != null)
                  elementList.add(new NetPageProtocolElement(item, buildCacheKey(), this.sourceTag));
                j++;
              }
            }
            NetPageProtocolElement[] elements = (NetPageProtocolElement[])elementList.toArray(new NetPageProtocolElement[1]);
            this.elementsCache.setElementAt(elements, i);
          }
        }
    }
  }
}
