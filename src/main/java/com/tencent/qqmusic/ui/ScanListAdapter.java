/*
 * Shows ScanItem rows with a label and a checkbox in a list dialog, and tags each checkbox with
 * its item. A checkbox click flips the tagged item's checked flag, refreshes the list and sets the
 * dialog's select-all box to the dialog's isAllChecked result.
 */
package com.tencent.qqmusic.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class ScanListAdapter extends ArrayAdapter
  implements View.OnClickListener
{
  ScanListDialog dialog;
  private LayoutInflater inflater;

  protected ScanListAdapter(ScanListDialog dialog)
  {
    super(dialog.getContext(), 0);
    this.dialog = dialog;
    this.inflater = LayoutInflater.from(getContext());
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ScanItem item = (ScanItem)getItem(position);
    if (convertView == null)
      convertView = this.inflater.inflate(2130903125, null);
    ((TextView)convertView.findViewById(2131230970)).setText(item.text);
    CheckBox checkBox = (CheckBox)convertView.findViewById(2131230969);
    checkBox.setChecked(item.checked);
    // Listener and tag are set on every call, not only on inflation, because a recycled row's
    // checkbox must point to the item now at this position.
    checkBox.setOnClickListener(this);
    checkBox.setTag(item);
    return convertView;
  }

  @Override
  public void onClick(View v)
  {
    MusicLog.i("ScanListDialog", "ScanItemListAdapter clicked");
    if ((v != null) && ((v instanceof CheckBox)))
    {
      ScanItem item = (ScanItem)v.getTag();
      if (item != null)
        item.checked = (!item.checked);
      v.setTag(item);
      ((CheckBox)v).setChecked(item.checked);
    }
    notifyDataSetChanged();
    this.dialog.selectAllBox.setChecked(this.dialog.isAllChecked());
  }
}
