/*
 * Builds a dialog with a fixed density-based width from the dialog layout and puts a caller's view
 * into its customPanel. Constructors chain: the alert ones inflate a layout through the resId
 * constructor, which passes the view to the View constructor that sizes the window; the alert ones
 * then fill in the textadvice text, the accept and abort buttons, title and icon. onClick
 * dismisses before passing a click to the caller's listener. When inputId is not -1, show posts
 * TO_SHOW_IME to DialogInputFocusHandler and dismiss hides the soft keyboard.
 */
package com.tencent.qqmusic.plugin;

import com.tencent.qqmusic.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 统一的弹出对话框样式
 * 
 */
public class QqDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Message code that show sends to the handler, only when inputId is not -1.
     */
    private static final int TO_SHOW_IME = 10000;
    
    public static final int TYPE_INFO    = 0;
    
    public static final int TYPE_ERROR   = 1;
    
    public static final int TYPE_ALERT   = 2;
    
    public static final int TYPE_WAITING = 3;
    
    /**
     * Width in density-independent pixels; the View constructor converts it to pixels.
     */
    public static final int DIALOG_WIDTH = 280;
    
    private ViewGroup contentView = null;
    
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * When false, confirm leaves the dialog open; every constructor sets it to true.
     */
    private boolean dismissOnConfirm = true;
    
    private Button backButton;
    private Button confirmButton;
    private Button cancelButton;
    
    public QqDialog(Context context, View customView) {
        super(context, R.style.qq_dialog);
        
        dismissOnConfirm = true;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.dialog, null);
        getWindow().setContentView(contentView);
        
        // Converts dp to px with rounding: at density 1.5, 280 * 1.5 + 0.5 = 420.5, which
        // truncates to 420 px.
        int width = (int) (getContext().getResources().getDisplayMetrics()
                .density * DIALOG_WIDTH + 0.5f);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); 
        int sW = display.getWidth();
        // On narrower screens the width becomes screen width minus 32 dp, e.g. density 2.0 gives
        // 560 px wanted, and a 480 px screen gives 480 - 64 = 416 px.
        if (sW < width) {
            width = sW- (int) (getContext().getResources().getDisplayMetrics().density * 32 + 0.5f);
        }
        // Only the width is fixed; the height wraps the content.
        getWindow().setLayout(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // The layout must contain customPanel, or addView throws NullPointerException; the custom
        // view fills the whole panel.
        ViewGroup customGroup = (ViewGroup) contentView.findViewById(R.id.customPanel);
        customGroup.addView(customView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
    
    public QqDialog(Context context, int resId){
        // Inflating with a null parent drops the root's XML layout params, and the View
        // constructor then adds it with FILL_PARENT in both directions.
        this(context,LayoutInflater.from(context).inflate(resId, null));
        dismissOnConfirm = true;
    }
     
    public QqDialog(Context context, int title, int type, String alert,
            String positiveString, String negativeString) {
        // The dialog_String layout must hold textadvice, button_accept and button_abort;
        // findViewById finds them because the content was set in the chained constructor.
        this(context, R.layout.dialog_String);
        
        TextView detail = (TextView) findViewById(R.id.textadvice);
        detail.setText(alert);
        
        confirmButton = (Button) findViewById(R.id.button_accept);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(positiveString);
        
        cancelButton = (Button) findViewById(R.id.button_abort);
        // A null negativeString hides the abort button and leaves a single-button dialog.
        if(negativeString != null){
            cancelButton.setText(negativeString);
            cancelButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        
        // Dialog.setTitle(int) resolves the string resource and calls the override below, so the
        // text lands in staticTitle.
        setTitle(title);
        setIconType(type);
        dismissOnConfirm = true;
    }
    
    /**
     * Same as the constructor above, except the caller picks the layout, which needs the same view
     * ids.
     */
    public QqDialog(Context context, int resId, int title, int type, String alert,
            String positiveString, String negativeString) {
        this(context, resId);
        
        TextView detail = (TextView) findViewById(R.id.textadvice);
        detail.setText(alert);
        
        confirmButton = (Button) findViewById(R.id.button_accept);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(positiveString);
        
        cancelButton = (Button) findViewById(R.id.button_abort);
        if(negativeString != null){
            cancelButton.setText(negativeString);
            cancelButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        
        setTitle(title);
        setIconType(type);
        dismissOnConfirm = true;
    }
    
    @Override
    public void setTitle(CharSequence title) {
      // Writes to the layout's staticTitle view, not the window title; a layout without that view
      // ignores the title.
      TextView t_title = (TextView) contentView.findViewById(R.id.staticTitle);
      if (t_title != null) {
        t_title.setText(title);
      }
    }
    
    @Override
    public void show() {
        // Any Throwable from showing is swallowed, and in that case no IME message is sent.
        try {
            super.show();
            if (inputId != -1) {
                handler.sendEmptyMessage(TO_SHOW_IME);
            }
        } catch (Throwable e) {
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the keyboard needs a view with id inputId in the layout and inputMethodManager
        // set; if either is null this throws NullPointerException.
        if(inputId != -1){
            EditText inputEditText = (EditText)findViewById(inputId);
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    // 需要弹出输入法的输入框id，-1 表示没有
    int inputId = -1;
    InputMethodManager inputMethodManager = null;
    
    private EditText inputEditText = null;
    
    @Override
    public void onClick(View v) {
        // Confirm dismisses first (when dismissOnConfirm is true) and then calls its listener, so
        // the listener runs after the dialog has closed; cancel always dismisses before calling
        // its listener.
        if (v == confirmButton) {
            if(this.dismissOnConfirm){
                this.dismiss();
            }
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v == cancelButton) {
            this.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    public void setConfirmListener(View.OnClickListener l) {
        this.confirmListener = l;
    }

    public void setCancelListener(View.OnClickListener l) {
        this.cancelListener = l;
    }
    
    /**
     * Maps the TYPE constants to icons: 0 info, 1 error, 2 alert, 3 hides the icon; any other
     * value, or a layout with no icon view, leaves things unchanged.
     */
    public void setIconType(int type) {
        ImageView icon = (ImageView)findViewById(R.id.icon);
        if (icon != null) {
            if (type == 0) {
                icon.setImageResource(R.drawable.common_popuphint_info);
            } else if (type == 1) {
                icon.setImageResource(R.drawable.common_popuphint_error);
            } else if (type == 2) {
                icon.setImageResource(R.drawable.common_popuphint_alert);
            } else if (type == 3) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and does nothing; back clicks backButton when one exists and
        // otherwise falls through to Dialog's default handling, as all other keys do.
        boolean handled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            break;
            
        case KeyEvent.KEYCODE_BACK:
            if (backButton != null){
                backButton.performClick();
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
            break;
            
        default:
            handled = super.onKeyDown(keyCode, event);
            break;
        }

        return handled;
    }
    
    /**
     * Built with this dialog; show sends TO_SHOW_IME to it.
     */
    private Handler handler = new DialogInputFocusHandler(this);

    /**
     * Button handling without a dismissOnConfirm switch: either button always dismisses the dialog
     * before calling its own listener.
     */
    public static class QqDialogBuilder implements View.OnClickListener{

        private Button positiveButton;
        private Button negativeButton;

        private QqDialog dialog;

        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        @Override
        public void onClick(View v) {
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
}
