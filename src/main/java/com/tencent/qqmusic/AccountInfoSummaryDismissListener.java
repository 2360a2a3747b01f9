/*
 * Dialog button handler that ignores which button was pressed and asks the owning account summary
 * to dismiss its dialog with id 1.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class AccountInfoSummaryDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    AccountInfoSummaryDismissListener(AccountInfoSummary account_info_summary)
    {
        super();
        summary = account_info_summary;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        summary.dismissDialog(1);
    }

    final AccountInfoSummary summary;
}
