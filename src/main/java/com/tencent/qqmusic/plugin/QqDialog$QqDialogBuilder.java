package com.tencent.qqmusic.plugin;

import android.view.View;
import android.widget.Button;

public class QqDialog$QqDialogBuilder implements View.OnClickListener{
    
    private Button positiveButton;
    private Button negativeButton;
    
    private QqDialog dialog;
    
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    
    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog before its listener runs. Clicks from any other view
        // are ignored.
        if (v == positiveButton) {
            dialog.dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v == negativeButton) {
            dialog.dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        }
    }
}
