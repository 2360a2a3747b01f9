/*
 * Keeps WeiboActivity's remaining-character counter current after each edit. Example: with
 * remainingLength 140 and 150 characters typed, i is -10, so the view shows 10 with the over-limit
 * hint and a background. That is the same case in which WeiboSendClickListener refuses to send.
 */
package com.tencent.qqmusic;

import android.text.Editable;
import android.text.TextWatcher;

class WeiboTextCounterWatcher implements TextWatcher {
    final WeiboActivity activity;
    private CharSequence lastText;

    WeiboTextCounterWatcher(WeiboActivity weiboactivity) {
        this.activity = weiboactivity;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastText = charsequence;
    }

    public void afterTextChanged(Editable editable) {
        int i = activity.remainingLength - editable.length();
        // Zero still counts as within the limit.
        if (i >= 0) {
            activity.remainCountView.setText((new StringBuilder()).append("").append(i).toString());
            activity.limitHintView.setText(activity.getResources().getString(0x7f0c011c));
            activity.remainCountView.setBackgroundDrawable(null);
        } else {
            activity.remainCountView.setText((new StringBuilder()).append("").append(-i).toString());
            activity.limitHintView.setText(activity.getResources().getString(0x7f0c011d));
            activity.remainCountView.setBackgroundResource(0x7f09001e);
        }
    }
}
