/*
 * Builds the rows of the online music list. Each element is mapped to one of fifteen view types by
 * its state and, for protocol elements, by its type, and a row of that type is either inflated or
 * reused and then filled from the element. getView decides on reuse by comparing the type of the
 * element tagged on the recycled view with the type needed, and it tags every returned row so the
 * next check works. Rows read shared state from the NetPageManager singleton (current page,
 * keyword, search history, pictures) and wire up listeners held by OnLineMusicActivity; the search
 * row repoints the activity's searchInput on every bind. Covers come from loadBitmap, and a random
 * default image is shown whenever it returns null.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.tencent.qqmusic.ui.ADView;
import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageElement;
import com.tencent.qqmusiccommon.online.element.NetPageGridRowElement;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.element.NetPageSamsungElement;
import com.tencent.qqmusiccommon.online.element.NetPageSearchHotKeyRowElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Radio;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Rank;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_searchResult;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;
import com.tencent.qqmusiccommon.util.Util;

import java.util.Random;
import java.util.Vector;

class OnLineMusicAdapter extends TmpCustomArrayAdapter
{
    /**
     * The owning activity; the listener classes built here reach its search field, its listeners
     * and playSong through this field.
     */
    final OnLineMusicActivity activity;
    /**
     * Inflates a row layout whenever a view cannot be reused.
     */
    private final LayoutInflater inflater4;

    public OnLineMusicAdapter(OnLineMusicActivity onlinemusicactivity, Context context, int i)
    {
        super(context, i);
        activity = onlinemusicactivity;
        inflater4 = LayoutInflater.from(context);
    }

    /**
     * Fills a row of view type i from the element and returns it. flag means the passed view was
     * built for the same type and may be refilled; when flag is false a new layout is inflated and
     * the passed view is ignored. Type 3 can clear flag itself. j is the list position, used only
     * by type 14. Types 4 and 12 have no case and get the default layout.
     */
    private View createItemView(int i, NetPageElement netpageelement, boolean flag, View view, int j)
    {
        switch(i)
        {
        case 0:
        {
            if(!flag)
                view = inflater4.inflate(2130903093, null);
            NetPageProtocolElement netpageprotocolelement = (NetPageProtocolElement)netpageelement;
            ((TextView)view.findViewById(2131230781)).setText(netpageprotocolelement.songName);
            ((TextView)view.findViewById(2131230787)).setText(netpageprotocolelement.songMid);
            ImageView imageview = (ImageView)view.findViewById(2131230902);
            // With covers turned off the image is hidden and no picture is requested; the VISIBLE
            // call below restores a reused row once covers are back on.
            if(!MusicPreferences.getMusicPreferences().isShowCover())
            {
                imageview.setVisibility(View.GONE);
                break;
            }
            imageview.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadBitmap(netpageprotocolelement.text, true, false);
            if(bitmap == null)
            {
                // A new Random is drawn on every bind, so a row without a cover may show a
                // different default picture each time it is rebound.
                int index = new Random().nextInt(AlbumView.mDefaultDrawable.length);
                imageview.setImageResource(AlbumView.mDefaultDrawable[index]);
            } else
            {
                imageview.setImageBitmap(bitmap);
            }
            break;
        }

        case 1:
        {
            if(!flag)
                view = inflater4.inflate(2130903106, null);
            NetPageProtocolElement netpageprotocolelement = (NetPageProtocolElement)netpageelement;
            TextView textview = (TextView)view.findViewById(2131230781);
            textview.setText(netpageprotocolelement.songName);
            textview.setTextColor(activity.getResources().getInteger(2131296296));
            // The current page is read on every bind, so a reused row picks up the second-line
            // format of whatever page is current now.
            NetPage netpage = NetPageManager.getInstance().getCurrentPage();
            TextView textview1 = (TextView)view.findViewById(2131230787);
            // On search results the second line shows file size plus description instead of the
            // artist.
            if(netpage != null && netpage.mode.equals(NetPageMode_searchResult.getInstance()))
                textview1.setText(Util.getStringByM(netpageprotocolelement.endTime) + " " + netpageprotocolelement.desc);
            else
                textview1.setText(netpageprotocolelement.songMid);
            ImageView imageview = (ImageView)view.findViewById(2131230902);
            // Unlike type 0, this row shows its cover whatever the show-cover preference says.
            imageview.setVisibility(View.VISIBLE);
            Bitmap bitmap = loadBitmap(netpageprotocolelement.text, true, false);
            if(bitmap != null)
            {
                imageview.setImageBitmap(bitmap);
            } else
            {
                int index = new Random().nextInt(AlbumView.mDefaultDrawable.length);
                imageview.setImageResource(AlbumView.mDefaultDrawable[index]);
            }
            ((ImageView)view.findViewById(2131230901)).setOnClickListener(activity.clickListener);
            if(QQMusicServiceUtils.sService != null && QQMusicServiceUtils.isSongInfoOccupyPlayer(netpageprotocolelement.toSongInfo(), 4, true))
            {
                // the playing state is not shown on this row
            }
            ((ImageView)view.findViewById(2131230927)).setVisibility(View.GONE);
            // The skinned background is set again on every bind.
            view.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 2130837851));
            break;
        }

        case 2:
        {
            if(!flag)
                view = inflater4.inflate(2130903096, null);
            NetPage netpage = NetPageManager.getInstance().getCurrentPage();
            // The next-page indicator's visibility follows hasNextPage; with no current page it
            // gets the same value as a page without a next page.
            view.findViewById(2131230913).setVisibility(netpage != null && netpage.hasNextPage() ? 0 : 4);
            TextView textview = (TextView)view.findViewById(2131230912);
            // Without a page, or before the page is marked ready (a song list), the text is cleared
            // so a reused footer does not keep an old count.
            if(netpage != null && netpage.ready)
                textview.setText("\u5DF2\u663E\u793A" + netpage.getElementCount() + "\u9996\uFF0C\u5171" + netpage.getTotalSize() + "\u9996\u6B4C\u66F2");
            else
                textview.setText("");
            break;
        }

        case 3:
        {
            NetPageProtocolElement netpageprotocolelement = (NetPageProtocolElement)netpageelement;
            // The element's children are the ad list for this banner and may be null.
            Vector vector = netpageprotocolelement.getChildren();
            if(flag)
            {
                Vector vector1 = ((ADView)view).getAdList();
                // A recycled ADView is kept only when its ad list equals the children, with two
                // nulls counting as equal; otherwise flag is cleared and a new ADView is built
                // below.
                if(vector == null && vector1 == null || vector != null && vector1 != null && vector1.equals(vector))
                {
                    // When getTabIndex returns -1 a random page is picked, for example 0 to 2 for
                    // three children; any other result is used as the page.
                    int tab = NetPageManager.getInstance().getTabIndex(netpageprotocolelement.songId);
                    if(tab == -1)
                        ((ADView)view).setCurrentPage(Util.randomBetween(0, vector == null ? 0 : vector.size() - 1));
                    else
                        ((ADView)view).setCurrentPage(tab);
                } else
                {
                    flag = false;
                }
            }
            if(!flag)
            {
                // At least one placeholder is added, so a null or empty list still gives one page;
                // five children give five default-bitmap images.
                int pages = 1;
                if(vector != null)
                    pages = Math.max(1, vector.size());
                TableRow tablerow = new TableRow(activity);
                for(int k = 0; k < pages; k++)
                {
                    ImageView imageview = new ImageView(activity);
                    imageview.setImageBitmap(NetPageManager.getInstance().getDefaultAdBitmap());
                    tablerow.addView(imageview);
                }
                tablerow.setOnClickListener(activity.refreshClickListener);
                ADView adview = new ADView(activity);
                // The ADView is tagged with the element and the row with the ADView, so
                // refreshClickListener can reach both from the clicked row.
                adview.setTag(netpageelement);
                tablerow.setTag(adview);
                adview.addView(tablerow);
                int tab = NetPageManager.getInstance().getTabIndex(netpageprotocolelement.songId);
                if(tab == -1)
                    adview.setCurrentPage(Util.randomBetween(0, pages - 1));
                else
                    adview.setCurrentPage(tab);
                // The children are handed over as they are, including null.
                adview.setAdList(vector);
                view = adview;
                // This break leaves the switch, so the paging check below runs only for a reused
                // ADView.
                break;
            }
            // For a reused ADView with paging on, paging is turned off and the ad list is set
            // again.
            if(((ADView)view).isPagingEnabled())
            {
                ((ADView)view).setPagingEnabled(false);
                ((ADView)view).setAdList(vector);
            }
            break;
        }

        case 5:
        {
            if(!flag)
            {
                // The search button gets its key and touch listeners only when the row is
                // inflated; a reused row keeps the listeners it already has.
                view = inflater4.inflate(2130903128, null);
                View searchButton = view.findViewById(2131230975);
                searchButton.setOnKeyListener(activity.searchKeyListener);
                searchButton.setOnTouchListener(activity.searchTouchListener);
            }
            // Text carried into the field: the current field's text if there is a field, else the
            // manager's keyword, else empty.
            String text = "";
            if(activity.searchInput != null)
            {
                text = activity.searchInput.getText().toString();
            } else
            {
                String key = NetPageManager.getInstance().getKeyword();
                if(key != null)
                    text = key;
            }
            // The activity's searchInput is repointed to this row's field on every bind. The read
            // above must come first, or it would read the new, empty field.
            activity.searchInput = (AutoCompleteTextView)view.findViewById(2131230976);
            activity.searchInput.setOnEditorActionListener(activity.editorActionListener);
            activity.searchInput.setImeOptions(3);
            activity.searchInput.setText(text);
            // With a threshold of 1, suggestions show after a single typed character.
            activity.searchInput.setThreshold(1);
            // New touch and focus listeners replace the old ones on every bind.
            activity.searchInput.setOnTouchListener(new SearchBoxTouchListener(this));
            activity.searchInput.setOnFocusChangeListener(new SearchBoxFocusListener(this));
            Vector history = NetPageManager.getInstance().getSearchHistory();
            // Example: history [a, b, c] gives keys [c, b, a], since k = 0 writes index 2. With
            // empty history no adapter is set, and a reused field keeps the one it had.
            if(history != null && history.size() > 0)
            {
                // the suggestions list the history in reverse order
                String[] keys = new String[history.size()];
                for(int k = 0; k < history.size(); k++)
                    keys[history.size() - 1 - k] = (String)history.elementAt(k);
                ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, keys);
                activity.searchInput.setAdapter(arrayadapter);
            }
            break;
        }

        case 6:
            // A fixed row: it is inflated once and never filled from the element.
            if(!flag)
                view = inflater4.inflate(2130903098, null);
            break;

        case 7:
        {
            if(!flag)
                view = inflater4.inflate(2130903091, null);
            // Only the first item of the grid row is bound into the row's single cell; when items
            // is null the cell is left as it was.
            NetPageProtocolElement anetpageprotocolelement[] = ((NetPageGridRowElement)netpageelement).items;
            if(anetpageprotocolelement != null)
            {
                View view3 = view.findViewById(2131230898);
                // An empty first slot is reset, so a reused cell loses the previous song's text,
                // images, tag and touch listener.
                if(anetpageprotocolelement[0] != null)
                    bindProtocolElement(anetpageprotocolelement[0], view3);
                else
                    resetView(view3);
            }
            break;
        }

        case 8:
        {
            if(!flag)
                view = inflater4.inflate(2130903100, null);
            String as[] = ((NetPageSearchHotKeyRowElement)netpageelement).keys;
            // When keys is null, both buttons keep whatever they showed before.
            if(as != null)
            {
                Button button = (Button)view.findViewById(2131230914);
                // Each button's tag holds its key, and its click listener reads that tag as the
                // search text. An empty slot clears text, tag and listener, so a reused row cannot
                // search an old key.
                if(as[0] != null)
                {
                    button.setText(as[0]);
                    button.setTag(as[0]);
                    button.setOnClickListener(new HotKeyClickListener(this));
                } else
                {
                    button.setText("");
                    button.setTag(null);
                    button.setOnClickListener(null);
                }
                Button button1 = (Button)view.findViewById(2131230915);
                if(as[1] != null)
                {
                    button1.setText(as[1]);
                    button1.setTag(as[1]);
                    button1.setOnClickListener(new HotKeySecondClickListener(this));
                } else
                {
                    button1.setText("");
                    button1.setTag(null);
                    button1.setOnClickListener(null);
                }
            }
            break;
        }

        case 9:
        {
            if(!flag)
                view = inflater4.inflate(2130903102, null);
            TextView textview = (TextView)view.findViewById(2131230921);
            // This row shows the manager's protocol element, not the list element passed in.
            NetPageProtocolElement netpageprotocolelement = NetPageManager.getInstance().getProtocolElement();
            // With no element only the label's background is cleared; the row's background and the
            // label's text stay as they were.
            if(netpageprotocolelement == null)
            {
                textview.setBackgroundDrawable(null);
                break;
            }
            // A banner not loaded yet is requested, and the manager's default bitmap fills the
            // background until it arrives.
            Bitmap bitmap = NetPageManager.getInstance().getPic(netpageprotocolelement.singerName);
            if(bitmap == null)
                view.setBackgroundDrawable(new BitmapDrawable(NetPageManager.getInstance().getDefaultAdBitmap()));
            else
                view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            textview.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 2130837809));
            textview.setText(netpageprotocolelement.songMid);
            break;
        }

        case 10:
            if(!flag)
            {
                view = inflater4.inflate(2130903099, null);
                // The minimum height of 846 is applied only on inflation; reused rows already have
                // it.
                view.setMinimumHeight(846);
            }
            break;

        case 11:
            if(!flag)
            {
                view = inflater4.inflate(2130903092, null);
                // The back listener is attached only on inflation; reused rows keep it.
                view.setOnClickListener(activity.backClickListener);
            }
            break;

        case 13:
        {
            if(!flag)
                view = inflater4.inflate(2130903108, null);
            NetPage netpage = NetPageManager.getInstance().getCurrentPage();
            if(netpage != null)
            {
                TextView textview = (TextView)view.findViewById(2131230912);
                // total stays 0 when there is no current page, but then the text view is not
                // touched at all.
                int total = 0;
                int count = netpage.getElementCount();
                // With no next page the total is the element count. For search results with more
                // pages it is the list adapter's row count minus 2 (22 rows give 20), and it stays
                // 0 if that is negative. In other modes it is the element count.
                if(!netpage.hasNextPage())
                {
                    total = count;
                } else
                if(netpage.mode.equals(NetPageMode_searchResult.getInstance()) && activity.listAdapter != null)
                {
                    count = activity.listAdapter.getCount() - 2;
                    if(count >= 0)
                        total = count;
                } else
                {
                    total = count;
                }
                textview.setText("\u603B\u8BA1:" + total + "\u9996\u6B4C\u66F2");
            }
            // The click listener is cleared on every bind, even when there is no current page.
            view.setOnClickListener(null);
            break;
        }

        case 14:
        {
            if(!flag)
                view = inflater4.inflate(2130903089, null);
            NetPageSamsungElement netpagesamsungelement = (NetPageSamsungElement)netpageelement;
            // The row and its header area both carry the element; the header's click listener
            // reads the header area's tag and opens the header's page.
            view.setTag(netpagesamsungelement);
            ((TextView)view.findViewById(2131230884)).setText(netpagesamsungelement.header.songName);
            ImageView imageview2 = (ImageView)view.findViewById(2131230883);
            View view2 = view.findViewById(2131230882);
            view2.setTag(netpagesamsungelement);
            view2.setOnClickListener(new SamsungItemClickListener(this));
            // The header picture passes false as the second flag, unlike the song covers.
            Bitmap bitmap = loadBitmap(netpagesamsungelement.header.text, false, false);
            if(bitmap == null)
            {
                // Without a header bitmap the fallback depends on position j: position 1 gets one
                // drawable, and every other position (0, 2, 3...) gets the other.
                if(j == 0)
                    imageview2.setImageResource(2130837649);
                else
                if(1 == j)
                    imageview2.setImageResource(2130837648);
                else
                    imageview2.setImageResource(2130837649);
            } else
            {
                imageview2.setImageBitmap(bitmap);
            }
            // Each song slot is filled only when present; the two slots use separate listener
            // classes, and both play the song found in the tag.
            if(netpagesamsungelement.songs[0] != null)
            {
                ((TextView)view.findViewById(2131230888)).setText(netpagesamsungelement.songs[0].songName);
                ((TextView)view.findViewById(2131230889)).setText(netpagesamsungelement.songs[0].songMid);
                ImageView imageview3 = (ImageView)view.findViewById(2131230887);
                Bitmap bitmap2 = loadBitmap(netpagesamsungelement.songs[0].text, true, false);
                if(bitmap2 == null)
                {
                    int index = new Random().nextInt(AlbumView.mDefaultDrawable.length);
                    imageview3.setImageResource(AlbumView.mDefaultDrawable[index]);
                } else
                {
                    imageview3.setImageBitmap(bitmap2);
                }
                View view5 = view.findViewById(2131230886);
                // ProtocolElementClickListener reads this tag as the song to play.
                view5.setTag(netpagesamsungelement.songs[0]);
                view5.setOnClickListener(new ProtocolElementClickListener(this));
            }
            if(netpagesamsungelement.songs[1] != null)
            {
                ((TextView)view.findViewById(2131230893)).setText(netpagesamsungelement.songs[1].songName);
                ((TextView)view.findViewById(2131230894)).setText(netpagesamsungelement.songs[1].songMid);
                ImageView imageview4 = (ImageView)view.findViewById(2131230892);
                Bitmap bitmap3 = loadBitmap(netpagesamsungelement.songs[1].text, true, false);
                if(bitmap3 == null)
                {
                    int index = new Random().nextInt(AlbumView.mDefaultDrawable.length);
                    imageview4.setImageResource(AlbumView.mDefaultDrawable[index]);
                } else
                {
                    imageview4.setImageBitmap(bitmap3);
                }
                View view4 = view.findViewById(2131230891);
                view4.setTag(netpagesamsungelement.songs[1]);
                view4.setOnClickListener(new ProtocolElementSecondClickListener(this));
            }
            break;
        }

        default:
            // Types 4 and 12 reach this case because no case handles them.
            if(!flag)
                view = inflater4.inflate(2130903097, null);
            break;
        }
        return view;
    }

    /**
     * Returns a bitmap for picture key s, or null. A null or empty key, or one ending in "/",
     * gives null without asking the manager. Otherwise loadPic(1, s, flag, flag1) is called only
     * when getPicState reports 0 or 3, and any other state gives null, so callers fall back to a
     * default image.
     */
    private Bitmap loadBitmap(String s, boolean flag, boolean flag1)
    {
        if(s != null && s.length() > 0 && !s.endsWith("/"))
        {
            switch(NetPageManager.getInstance().getPicState(s))
            {
            case 0:
            case 3:
                return NetPageManager.getInstance().loadPic(1, s, flag, flag1);

            default:
                break;
            }
        }
        return null;
    }

    /**
     * Binds a grid cell and tags it with the element for listTouchListener. The first loadBitmap
     * flag is false on the rank and radio main pages, and true otherwise or when there is no
     * current page.
     */
    private void bindProtocolElement(NetPageProtocolElement netpageprotocolelement, View view)
    {
        view.setTag(netpageprotocolelement);
        view.setOnTouchListener(activity.listTouchListener);
        ((TextView)view.findViewById(2131230897)).setText(netpageprotocolelement.songName);
        ImageView imageview = (ImageView)view.findViewById(2131230895);
        ImageView imageview1 = (ImageView)view.findViewById(2131230896);
        NetPage netpage = NetPageManager.getInstance().getCurrentPage();
        boolean flag = true;
        if(netpage != null)
            flag = !netpage.mode.equals(NetPageMode_MainPage_Rank.getInstance()) & !netpage.mode.equals(NetPageMode_MainPage_Radio.getInstance());
        // The frame background is set on each bind; resetView removes it.
        imageview.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 2130837787));
        Bitmap bitmap = loadBitmap(netpageprotocolelement.text, flag, true);
        if(bitmap != null)
        {
            imageview.setImageBitmap(bitmap);
            imageview1.setImageDrawable(null);
        } else
        {
            // Grid cells draw their default from CoverFlowAdapter's icons, not AlbumView's, and
            // the second image is cleared in both branches.
            int i = new Random().nextInt(CoverFlowAdapter.defaultIconIds.length);
            imageview.setImageResource(CoverFlowAdapter.defaultIconIds[i]);
            imageview1.setImageDrawable(null);
        }
    }

    /**
     * Undoes bindProtocolElement for an empty grid slot: it clears the tag, the touch listener,
     * the text, the first image's background and drawable, and the second image.
     */
    private void resetView(View view)
    {
        view.setTag(null);
        view.setOnTouchListener(null);
        TextView textview = (TextView)view.findViewById(2131230897);
        ImageView imageview = (ImageView)view.findViewById(2131230896);
        textview.setText("");
        ImageView imageview1 = (ImageView)view.findViewById(2131230895);
        imageview1.setBackgroundDrawable(null);
        imageview1.setImageDrawable(null);
        imageview.setImageDrawable(null);
    }

    @Override
    public int getViewTypeCount()
    {
        // Must exceed every value getElementViewType can return (0 to 14), because a list asks for
        // getItemViewType values below this count.
        return 20;
    }

    @Override
    public int getItemViewType(int i)
    {
        // The type comes from the element at position i; a null item gives type 4.
        return getElementViewType((NetPageElement)getItem(i));
    }

    /**
     * Maps an element to a view type. Null, unlisted states and state-100 elements with an
     * unlisted type give 4. For state 100 the protocol type decides: 1 gives 5, 6 or 9 give 1, 13
     * gives 3, and 2 to 5, 7, 8 and 14 give 0. State 101 gives 2, and states 103 to 111 give 6 to
     * 14 in order (107 gives 10).
     */
    private int getElementViewType(NetPageElement netpageelement)
    {
        int i = 4;
        if(netpageelement != null)
        {
            switch(netpageelement.state)
            {
            case 100:
                // State 100 requires a NetPageProtocolElement for this cast.
                switch(((NetPageProtocolElement)netpageelement).type)
                {
                case 1:
                    i = 5;
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 14:
                    i = 0;
                    break;

                case 6:
                case 9:
                    i = 1;
                    break;

                case 13:
                    i = 3;
                    break;

                default:
                    break;
                }
                break;

            case 101:
                i = 2;
                break;

            case 103:
                i = 6;
                break;

            case 104:
                i = 7;
                break;

            case 105:
                i = 8;
                break;

            case 106:
                i = 9;
                break;

            case 107:
                i = 10;
                break;

            case 108:
                i = 11;
                break;

            case 109:
                i = 12;
                break;

            case 110:
                i = 13;
                break;

            case 111:
                i = 14;
                break;

            default:
                break;
            }
        }
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        int j = getItemViewType(i);
        boolean flag = false;
        // flag is set only when the recycled view is tagged with an element of the same type; an
        // untagged view or a different type leads to a fresh inflate.
        if(view != null)
        {
            Object obj = view.getTag();
            if(obj != null)
            {
                try
                {
                    // A tag that is not a NetPageElement throws here; the exception is logged and
                    // treated as no match.
                    flag = getElementViewType((NetPageElement)obj) == j;
                }
                catch(Exception exception)
                {
                    MusicLog.e("@OL:", exception);
                    flag = false;
                }
            }
        }
        NetPageElement netpageelement = (NetPageElement)getItem(i);
        // Position i is passed as j, which type 14 uses for its fallback header image.
        View view2 = createItemView(j, netpageelement, flag, view, i);
        // Tagging the returned row with its element lets the next getView compare types; this
        // replaces any tag set inside createItemView, which for types 3 and 14 is this same
        // element.
        view2.setTag(netpageelement);
        return view2;
    }
}
