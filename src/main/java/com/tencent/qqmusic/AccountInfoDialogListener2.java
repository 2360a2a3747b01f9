/*
 * Dialog click listener that holds an AccountInfoSummary; each click, whatever the button index,
 * returns at once without using the summary or the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class AccountInfoDialogListener2 implements DialogInterface.OnClickListener {
    final AccountInfoSummary summary;

    AccountInfoDialogListener2(AccountInfoSummary accountinfosummary) {
        super();
        summary = accountinfosummary;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            default:
                return;
        }
    }
}
