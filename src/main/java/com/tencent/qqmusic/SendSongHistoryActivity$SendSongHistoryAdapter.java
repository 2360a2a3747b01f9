package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

/**
 * Rows are SendSongHistoryItem objects whose type field selects one of five layouts.
 */
public class SendSongHistoryActivity$SendSongHistoryAdapter extends TmpCustomArrayAdapter {
  final SendSongHistoryActivity activity;
  private final LayoutInflater inflater8;
  TextView titleView;
  TextView contentView;
  TextView timeView;
  ImageView iconView;

  public SendSongHistoryActivity$SendSongHistoryAdapter(SendSongHistoryActivity activity, Context context, int textViewResourceId) {
    super(context, textViewResourceId);
    this.activity = activity;
    inflater8 = LayoutInflater.from(context);
  }

  @Override
  public int getViewTypeCount() {
    // Must cover every type the activity adds (0..4), because ListView only recycles views within
    // the same view type.
    return 5;
  }

  @Override
  public int getItemViewType(int position) {
    return getItemType((SendSongHistoryItem) getItem(position));
  }

  private int getItemType(SendSongHistoryItem item) {
    return item.type;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    boolean useConvert = false;
    // A recycled view's tag is the item it last showed. It is reused only for the same row type.
    // The catch covers tags that are not SendSongHistoryItem.
    if (convertView != null) {
      Object holder = convertView.getTag();
      if (holder != null) {
        try {
          useConvert = getItemType((SendSongHistoryItem)holder) == type;
        } catch (Exception e) { }
      }
    }

    SendSongHistoryItem item = (SendSongHistoryItem) getItem(position);
    View itemView = buildItemView(type, item, useConvert, convertView, position);
    // The tag is set on every bind so the next recycle can check the type.
    itemView.setTag(item);
    return itemView;
  }

  private View buildItemView(int type, SendSongHistoryItem holder, boolean useConvert, View convertView, int position) {
    switch (type) {
      case 0:
        if (!useConvert) {
          convertView = inflater8.inflate(R.layout.im_list_item_send_song_date, null);
        }
        TextView dateview = (TextView) convertView.findViewById(R.id.date);
        dateview.setText(SendSongHistoryActivity.getFormatDate(holder.history.getDate()));
        // Date rows are headers, so clicks are cleared, including any left on a reused view.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        break;
      case 1:
        if (!useConvert) {
          convertView = inflater8.inflate(R.layout.im_list_item_send_song_outgoing, null);
        }
        // These fields are overwritten on each bind and refer only to the row being built.
        titleView = (TextView) convertView.findViewById(R.id.text);
        contentView = (TextView) convertView.findViewById(R.id.content);
        titleView.setText(holder.history.getSongInfo().getSongName() + "-"
            + holder.history.getSongInfo().getAlbum());
        contentView.setText(SendSongHistoryActivity.getDisplayContent(holder.history));
        timeView = (TextView) convertView.findViewById(R.id.time);
        timeView.setText(SendSongHistoryActivity.getFormatTime(holder.history.getDate()));
        iconView = (ImageView)convertView.findViewById(R.id.avatar_anchor);
        activity.setAvatarBackground(convertView);
        // Highlights the row whose song holds the player. Without a bound service every row shows
        // the idle look.
        boolean busy = QQMusicServiceUtils.sService != null
            && QQMusicServiceUtils.isSongInfoOccupyPlayer(holder.history.getSongInfo(),
                6, true, holder.history.playEx);
        if(busy){
          convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_playing);
          iconView.setBackgroundResource(R.drawable.list_sendsong_sound);
        }else{
          convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_meta);
          iconView.setBackgroundResource(R.drawable.list_sendsong_pause);
        }
        break;
      case 2:
        if (!useConvert) {
          convertView = inflater8.inflate(R.layout.im_list_item_send_song_incoming, null);
        }
        titleView = (TextView) convertView.findViewById(R.id.text);
        contentView = (TextView) convertView.findViewById(R.id.content);
        titleView.setText(holder.history.getSongInfo().getSongName() + "-"
            + holder.history.getSongInfo().getAlbum());
        contentView.setText(SendSongHistoryActivity.getDisplayContent(holder.history));
        timeView = (TextView) convertView.findViewById(R.id.time);
        timeView.setText(SendSongHistoryActivity.getFormatTime(holder.history.getDate()));
        iconView = (ImageView)convertView.findViewById(R.id.avatar_anchor);
        // getHead can return null until the image loads. The default head is shown meanwhile and
        // the listener is notified later.
        Bitmap headbmp = HeadManager.getInstance().getHead(holder.history.getSqq() + "",
            holder.history.getMessage(), activity.headLoadListener);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        if (headbmp != null) {
          avatar.setBackgroundDrawable(new BitmapDrawable(headbmp));
        } else {
          avatar.setBackgroundResource(R.drawable.list_icon_default_head_008);
        }
        busy = QQMusicServiceUtils.sService != null
        		&& QQMusicServiceUtils.isSongInfoOccupyPlayer(holder.history.getSongInfo(),
                6, true, holder.history.playEx);
        if(busy){
          convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_playing2);
          iconView.setBackgroundResource(R.drawable.list_sendsong_sound);
        }else{
          convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_meta2);
          iconView.setBackgroundResource(R.drawable.list_sendsong_pause);
        }
        break;
      case 3:
        if (!useConvert) {
          convertView = inflater8.inflate(2130903096,
              null);
          convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(),
              R.drawable.header_bar));
        }
        convertView.findViewById(2131230913).setVisibility(View.INVISIBLE);
        TextView summaryTextView = (TextView)convertView.findViewById(R.id.summarytitle);
        // Counts are read from the manager at bind time, so a rebind after loading shows current
        // numbers.
        summaryTextView
            .setText("已显示" + SendSongHistoryManager.getInstance().getLoadedCount() + "条，共"
                + SendSongHistoryManager.getInstance().getTotalCount() + "条点歌");
        // This replaces the skinned background set at inflation on every bind.
        convertView.setBackgroundResource(R.drawable.list_title_seperator);
        break;
        
        case 4:
        if (!useConvert) {
          convertView = inflater8.inflate(2130903108,
              null);
          convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(),
              R.drawable.header_bar));          
        }
        summaryTextView = (TextView)convertView.findViewById(R.id.summarytitle);        
        summaryTextView.setText("总计:" + SendSongHistoryManager.getInstance().getTotalCount() + "条点歌");
        break;
      default:
        // Unknown types get a placeholder text row rather than failing.
        if (!useConvert) {
          convertView = new TextView(activity);
          ((TextView) convertView).setText("  ---暂不支持此控件---  ");
        }
        break;
    }
    return convertView;
  }
}
