/*
 * List adapter for skin download tasks with two row layouts: one for tasks in state 40 and one
 * with a progress bar for all other states. getView reuses a recycled row only when the task in
 * that row's tag gives the same view type. It then fills the row through createTaskView, which
 * picks the builder by state, and tags the row with its task for the next reuse check.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

class SkinListAdapter extends TmpCustomArrayAdapter {
    final SkinActivity activity;
    /**
     * Inflater from the construction context, shared by both row builders.
     */
    private final LayoutInflater inflater6;

    public SkinListAdapter(SkinActivity skinactivity, Context context, int i) {
        super(context, i);
        this.activity = skinactivity;
        inflater6 = LayoutInflater.from(context);
    }

    /**
     * Must match the two values getItemViewType returns, 0 and 1, since ListView keeps a separate
     * recycle pool for each type.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int i) {
        // The cast requires every item to be a DownloadTask_Skin.
        DownloadTask downloadtask = (DownloadTask_Skin) getItem(i);
        byte byte0 = 0;
        if (downloadtask.getState() == 40) {
            byte0 = 1;
        }
        return byte0;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        int j = getItemViewType(i);
        // flag stays false, forcing a fresh inflate, when there is no old row, it has no tag, its
        // tag is not a DownloadTask, or the tag's state gives the other type. Example: an old row
        // tagged with a state 40 task has type 1, so it is reused only for a row whose task is
        // also in state 40.
        boolean flag = false;
        if (view != null) {
            Object obj = view.getTag();
            if (obj != null) {
                try {
                    flag = (((DownloadTask) obj).getState() == 40 ? 1 : 0) == j;
                } catch (Exception exception) {
                    MusicLog.e("@dl:", exception);
                }
            }
        }
        DownloadTask downloadtask = (DownloadTask) getItem(i);
        view = createTaskView(downloadtask, flag, view);
        // Tagging the row with its task lets the next getView compare types.
        view.setTag(downloadtask);
        return view;
    }

    private View createTaskView(DownloadTask downloadtask, boolean flag, View view) {
        if (downloadtask.getState() == 40) {
            return createSkinView(downloadtask, flag, view);
        } else {
            return createSongView(downloadtask, flag, view);
        }
    }

    private View createSkinView(DownloadTask downloadtask, boolean flag, View view) {
        if (!flag) {
            // Inflated with no parent. The background is set only on a fresh row, since a reused
            // row already has it.
            view = inflater6.inflate(0x7f030068, null);
            view.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f02015b));
        }
        DownloadTask_Skin downloadtask_skin = (DownloadTask_Skin) downloadtask;
        Object obj = (TextView) view.findViewById(R.id.skinButton);
        DownloadTask_Skin downloadtask_skin1 = (DownloadTask_Skin) downloadtask;
        boolean flag1 = false;
        if (downloadtask_skin1.skinInfo.packageName.equals("default")) {
            flag1 = true;
        } else {
            flag1 = SkinManager.pkgInstalled(downloadtask_skin1.skinInfo.packageName);
        }
        // An installed skin gets an empty button whose background shows whether it matches
        // SkinManager.skinName. A skin that is not installed gets a text and a third background.
        if (flag1) {
            ((TextView) (obj)).setText("");
            if (SkinManager.skinName.equals(downloadtask_skin1.skinInfo.packageName))
            {
                ((TextView) obj).setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f0201ca));
            } else
            {
                ((TextView) obj).setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f0201cb));
            }
        } else
        {
            ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d6));
            ((TextView) obj).setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f0201c9));
        }
        obj = (TextView)view.findViewById(R.id.skin_info);
        ((TextView) (obj)).setText(downloadtask_skin.skinInfo.getTitle());
        obj = (ImageView)view.findViewById(R.id.button_icon);
        ((ImageView) obj).setVisibility(View.VISIBLE);
        ((ImageView) (obj)).setBackgroundDrawable(SkinManager.getDrawable(getContext(), downloadtask_skin.skinInfo.iconResId));
        return view;
    }

    private View createSongView(DownloadTask downloadtask, boolean flag, View view) {
        if (!flag) {
            view = inflater6.inflate(0x7f030018, null);
            view.setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f02015b));
        }
        DownloadTask_Skin downloadtask_skin = (DownloadTask_Skin) downloadtask;
        Object obj = (ImageView) view.findViewById(R.id.progressBar);
        // progress is counted in hundredths of a percent
        if (downloadtask_skin.getState() != 0 || downloadtask_skin.getSubState() != 0) {
            ((ImageView) obj).getLayoutParams().width = (AppConfig.getWidth() * downloadtask_skin.getProgress()) / 10000;
        } else {
            ((ImageView) (obj)).getLayoutParams().width = AppConfig.getWidth();
        }
        obj = (TextView) view.findViewById(R.id.skinButton);
        ((TextView) (obj)).setVisibility(View.VISIBLE);
        ((TextView) (obj)).setBackgroundDrawable(SkinManager.getDrawable(getContext(), 0x7f0201c9));
        // One text goes to states 10 and 40 and to state 0 with sub-state 1 or any sub-state other
        // than 0, 1 and 2. The other text goes to state 0 with sub-state 0 or 2 and to every
        // remaining state.
        if (downloadtask.getState() == 10 || downloadtask.getState() == 40) {
            ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d5));
        } else
        if (downloadtask_skin.getState() == 0) {
            switch (downloadtask_skin.getSubState()) {
                case 0:
                    ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d4));
                    break;
                case 1:
                    ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d5));
                    break;
                case 2:
                    ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d4));
                    break;
                default:
                    ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d5));
                    break;
            }
        } else
        {
            ((TextView) (obj)).setText(activity.getResources().getText(0x7f0c00d4));
        }
        obj = (TextView)view.findViewById(R.id.skin_info);
        ((TextView) (obj)).setText(downloadtask_skin.skinInfo.getTitle());
        obj = (ImageView)view.findViewById(R.id.button_icon);
        ((ImageView) obj).setVisibility(View.VISIBLE);
        ((ImageView) (obj)).setBackgroundDrawable(SkinManager.getDrawable(getContext(), downloadtask_skin.skinInfo.iconResId));
        return view;
    }
}
