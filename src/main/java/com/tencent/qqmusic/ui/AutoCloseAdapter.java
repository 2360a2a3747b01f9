/*
 * Fills a single-choice list inside the owning dialog: each row shows its item's text and a check
 * image that marks the row whose position equals the dialog's selectedIndex. Tapping a row writes
 * that row's position into selectedIndex and asks the dialog's itemAdapter to redraw, so the check
 * image moves to the tapped row.
 */
package com.tencent.qqmusic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.skin.SkinManager;

class AutoCloseAdapter extends ArrayAdapter
  implements View.OnClickListener
{
  AutoCloseDialog dialog;
  private LayoutInflater inflater;

  protected AutoCloseAdapter(AutoCloseDialog dialog)
  {
    // Resource id 0 is passed because getView inflates its own row layout and never uses the base
    // class's layout.
    super(dialog.getContext(), 0);
    this.dialog = dialog;
    this.inflater = LayoutInflater.from(dialog.getContext());
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = this.inflater.inflate(2130903117, null);
      // Background and click listener are set only when a row is first inflated; a recycled row
      // keeps them, so only its tag and contents are updated for the new position.
      convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 2130837851));
      convertView.setOnClickListener(this);
    }
    // The row position is kept as a string tag and read back in onClick
    convertView.setTag(position + "");
    ImageView checkBox = (ImageView)convertView.findViewById(2131230960);
    if (position == this.dialog.selectedIndex)
      checkBox.setImageDrawable(SkinManager.getDrawable(getContext(), 2130837897));
    else
      checkBox.setImageDrawable(SkinManager.getDrawable(getContext(), 2130837896));
    ((TextView)convertView.findViewById(2131230959)).setText((CharSequence)getItem(position));
    return convertView;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      Object tag = view.getTag();
      if (tag != null)
      {
        int index = Integer.parseInt((String)tag);
        this.dialog.selectedIndex = index;
        this.dialog.itemAdapter.notifyDataSetChanged();
      }
    }
    catch (Exception e)
    {
      MusicLog.e("autoCloseDialog", e);
    }
  }
}
