/*
 * Builds the settings rows from SettingItem entries, using each item's type both as the adapter
 * view type and as the key to the row layout. getView checks whether the recycled view can be
 * reused by comparing the type of the SettingItem in its tag with the wanted type. buildItemView
 * then fills the row for that type, and getView stores the item back as the tag. Check rows read
 * their state from MusicPreferences or AutoCloseItemManager, the upgrade row from UpgradeManager,
 * and the account row from UserManager and User.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

class SettingListAdapter extends TmpCustomArrayAdapter {
    final SettingActivity activity;
    /**
     * Inflater built from the adapter's context; its context is also used to load the skin
     * background drawables.
     */
    private final LayoutInflater inflater5;

    public SettingListAdapter(SettingActivity settingactivity, Context context, int rs) {
        super(context, rs);
        activity = settingactivity;
        inflater5 = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Eight view types, one for each SettingItem type 0 to 7. Android adapters need
        // getItemViewType to return values from 0 up to this count minus one.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type of a row is the stored SettingItem's own type code.
        return itemTypeOf((SettingItem)getItem(position));
    }


    private int itemTypeOf(SettingItem item) {
        return item.type;
    }

    @Override
    public View getView(int i, View contentview, ViewGroup viewgroup) {
        // flag becomes true only when a recycled view exists and was last built for the same type,
        // so its child views can be reused.
        boolean flag = false;
        int j = getItemViewType(i);
        if (contentview != null) {
            // The tag holds the SettingItem stored by the previous getView call for this view. A
            // tag of another class makes the cast fail, so k becomes -1 and the view is rebuilt.
            Object obj = contentview.getTag();
            if (obj != null) {
                int k;
                try {
                    k = itemTypeOf((SettingItem) obj);
                } catch (Exception exception) {
                    k = -1;
                }
                if (k == j) {
                    flag = true;
                }
            }
        }
        SettingItem settingitem = (SettingItem) getItem(i);
        View view = buildItemView(j, settingitem, flag, contentview, i);
        // Storing the item as the tag lets the next reuse check read its type back.
        view.setTag(settingitem);
        return view;
    }

    /**
     * Resolves a string resource id; -1 means no text and gives null.
     */
    private String stringOrNull(int i) {
        String str = null;
        if (i != -1) {
            str = activity.getResources().getString(i);
        }
        return str;
    }

    /**
     * Each case inflates a new layout only when valid is false and then sets every child it uses,
     * because a reused view still carries the state from its previous item. The position argument
     * is not read.
     */
    private View buildItemView(int otype, SettingItem item, boolean valid, View contentview, int position) {
        switch (otype) {
            case 0: // '\0'
            case 1: // '\001'
                // Types 0 and 1 index CHECK_LINE1S, CHECK_LINE2S and CHECK_KEYS by type, so type 1
                // reads element 1 of each.
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                // The skin background is applied on every call, whether the view is new or reused.
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text11 = (TextView) contentview.findViewById(0x7f08003d);
                TextView text12 = (TextView) contentview.findViewById(0x7f080040);
                text11.setText(stringOrNull(SettingActivity.CHECK_LINE1S[otype]));
                text12.setText(stringOrNull(SettingActivity.CHECK_LINE2S[otype]));
                String key = SettingActivity.CHECK_KEYS[otype];
                CheckBox check1 = (CheckBox) contentview.findViewById(0x7f080113);
                check1.setVisibility(View.VISIBLE);
                // The box shows the stored boolean for this key. The key is kept as the box's tag,
                // and both check rows share the same checkClickListener.
                check1.setChecked(MusicPreferences.getMusicPreferences().getBoolean(key));
                check1.setTag(key);
                check1.setOnClickListener(activity.checkClickListener);
                // This trailing view is hidden on the check rows and shown on types 3 and 4.
                contentview.findViewById(0x7f080114).setVisibility(View.GONE);
                return contentview;
            case 2: // '\002'
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text21 = (TextView) contentview.findViewById(0x7f08003d);
                text21.setText(0x7f0c00e0);
                TextView text22 = (TextView) contentview.findViewById(0x7f080040);
                // When no item is selected the name is null and a fixed resource text is shown
                // instead. The box is checked when the selected index is 0 or more, the same test
                // SettingAutoCloseClickListener uses.
                String txt2 = AutoCloseItemManager.getInstance().getSelectedItemName();
                if (txt2 != null) {
                    text22.setText(txt2);
                } else {
                    text22.setText(0x7f0c00e1);
                }
                CheckBox check2 = (CheckBox) contentview.findViewById(0x7f080113);
                check2.setVisibility(View.VISIBLE);
                check2.setChecked(AutoCloseItemManager.getInstance().getSelectedIndex() >= 0);
                // This box uses actionClickListener rather than the shared checkClickListener.
                check2.setOnClickListener(activity.actionClickListener);
                contentview.findViewById(0x7f080114).setVisibility(View.GONE);
                return contentview;
            case 3: // '\003'
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text1 = (TextView) contentview.findViewById(0x7f08003d);
                text1.setText(0x7f0c00de);
                TextView text2 = (TextView) contentview.findViewById(0x7f080040);
                text2.setText(0x7f0c00df);
                CheckBox check3 = (CheckBox) contentview.findViewById(0x7f080113);
                // Types 3 and 4 hide the box and show the trailing view that the check rows hide.
                check3.setVisibility(View.GONE);
                contentview.findViewById(0x7f080114).setVisibility(View.VISIBLE);
                return contentview;
            case 4: // '\004'
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text41 = (TextView) contentview.findViewById(0x7f08003d);
                text41.setText(0x7f0c0100);
                TextView text42 = (TextView) contentview.findViewById(0x7f080040);
                text42.setText(0x7f0c0101);
                CheckBox check4 = (CheckBox) contentview.findViewById(0x7f080113);
                check4.setVisibility(View.GONE);
                contentview.findViewById(0x7f080114).setVisibility(View.VISIBLE);
                return contentview;
            case 5: // '\005'
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text51 = (TextView) contentview.findViewById(0x7f08003d);
                text51.setText(0x7f0c0107);
                TextView text52 = (TextView) contentview.findViewById(0x7f080040);
                // Starts with the default subtitle. Upgrade state 3 switches to another text and
                // shows an extra view, while any other state makes that view INVISIBLE, which
                // keeps its space.
                int ts = 0x7f0c00fd;
                switch (UpgradeManager.getInstance().getState()) {
                    case 3: // '\003'
                        ts = 0x7f0c00fe;
                        contentview.findViewById(0x7f080115).setVisibility(View.VISIBLE);
                        break;
                    default:
                        contentview.findViewById(0x7f080115).setVisibility(View.INVISIBLE);
                        break;
                }
                text52.setText(ts);
                CheckBox check5 = (CheckBox) contentview.findViewById(0x7f080113);
                check5.setVisibility(View.GONE);
                contentview.findViewById(0x7f080114).setVisibility(View.GONE);
                return contentview;
            case 6: // '\006'
                if (!valid) {
                    // Type 6 has its own layout, so it reuses only views whose tag holds another
                    // type 6 item.
                    contentview = inflater5.inflate(0x7f030066, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));

                ImageView iv = (ImageView) contentview.findViewById(0x7f080069);
                TextView text61 = (TextView) contentview.findViewById(0x7f08003d);
                TextView text62 = (TextView) contentview.findViewById(0x7f080040);
                TextView text63 = (TextView) contentview.findViewById(0x7f080116);
                TextView text64 = (TextView) contentview.findViewById(0x7f080117);
                // When logged in, the avatar, the nickname, the numeric user id and one trailing
                // text are shown and the other text is hidden; the image view is then passed to
                // access$1300.
                if (UserManager.isLogin()) {
                    iv.setVisibility(View.VISIBLE);
                    text61.setVisibility(View.VISIBLE);
                    text62.setVisibility(View.VISIBLE);
                    text64.setVisibility(View.VISIBLE);
                    text63.setVisibility(View.GONE);
                    text61.setText(User.getInstance().getNickname());
                    // Appending the user id to an empty string turns the number into text.
                    text62.setText((new StringBuilder()).append("").append(User.getInstance().getUserId()).toString());
                    SettingActivity.access$1300(activity, iv);
                    return contentview;
                } else {
                    // When logged out, the avatar and both name lines become INVISIBLE, keeping
                    // their space, and only the other text is shown.
                    iv.setVisibility(View.INVISIBLE);
                    text61.setVisibility(View.INVISIBLE);
                    text62.setVisibility(View.INVISIBLE);
                    text64.setVisibility(View.GONE);
                    text63.setVisibility(View.VISIBLE);
                    return contentview;
                }
            case 7: // '\007'
                if (!valid) {
                    contentview = inflater5.inflate(0x7f030064, null);
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                TextView text71 = (TextView) contentview.findViewById(0x7f08003d);
                TextView text72 = (TextView) contentview.findViewById(0x7f080040);
                text71.setText(0x7f0c00f9);
                text72.setText(0x7f0c00fa);
                CheckBox check7 = (CheckBox) contentview.findViewById(0x7f080113);
                check7.setVisibility(View.GONE);
                contentview.findViewById(0x7f080114).setVisibility(View.GONE);
                return contentview;
            default:
                // A type outside 0 to 7 gets a plain TextView with a fixed message, created only
                // when there is no reusable view.
                if (!valid) {
                    TextView text = new TextView(activity);
                    text.setText("  ---\u6682\u4E0D\u652F\u6301\u6B64\u63A7\u4EF6---  ");
                    contentview = text;
                }
                contentview.setBackgroundDrawable(SkinManager.getDrawable(inflater5.getContext(), 0x7f02015b));
                return contentview;
        }
    }
}
