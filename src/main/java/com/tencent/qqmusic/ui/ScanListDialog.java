package com.tencent.qqmusic.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.qqmusic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-scan folder choice: one check box per folder that holds music (all checked at first), a
 * select-all box, and OK/Cancel. OK runs the caller's listener, which reads the chosen folders.
 */
public class ScanListDialog extends ModelDialog implements View.OnClickListener {
	CheckBox selectAllBox;
	private final ScanListAdapter adapter;

	public ScanListDialog(Context context, List paths, View.OnClickListener okListener) {
		super(context);
		setTitle(R.string.local_dialog_list_title_scanning);
		setContentView(R.layout.dialog_scan_list);
		adapter = new ScanListAdapter(this);
		for (int i = 0; paths != null && i < paths.size(); i++) {
			ScanItem item = new ScanItem();
			item.text = (String) paths.get(i);
			item.checked = true;
			adapter.add(item);
		}
		((ListView) findViewById(R.id.itemListView)).setAdapter(adapter);
		selectAllBox = (CheckBox) findViewById(R.id.selectCheckBox);
		selectAllBox.setChecked(true);
		selectAllBox.setOnClickListener(this);
		findViewById(R.id.scan_ok).setOnClickListener(okListener);
		findViewById(R.id.scan_cancel).setOnClickListener(this);
	}

	/**
	 * The select-all box sets every folder to its own state; Cancel closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (v == selectAllBox) {
			for (int i = 0; i < adapter.getCount(); i++)
				((ScanItem) adapter.getItem(i)).checked = selectAllBox.isChecked();
			adapter.notifyDataSetChanged();
		} else {
			dismiss();
		}
	}

	public boolean isAllChecked() {
		return getSelectedItems().size() == adapter.getCount();
	}

	public ArrayList getSelectedItems() {
		ArrayList selected = new ArrayList();
		for (int i = 0; i < adapter.getCount(); i++) {
			ScanItem item = (ScanItem) adapter.getItem(i);
			if (item.checked)
				selected.add(item);
		}
		return selected;
	}

	public ArrayList<String> getSelectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		ArrayList selected = getSelectedItems();
		for (int i = 0; i < selected.size(); i++)
			paths.add(((ScanItem) selected.get(i)).text);
		return paths;
	}
}
