/*
 * Static factory overloads that build AlertDialogs but do not show them; each caller calls show()
 * itself or keeps the dialog to adjust it first. The overloads differ in three ways: whether the
 * title and message come as resource ids or as strings, whether a custom view or an item list
 * replaces the message, and whether a negative button is added.
 */
package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
  @desc: Dialog弹窗对话框类
 */
public class MusicDialogFragment
{

  /**
   * Two-button dialog with a resource-id title and message; with a null listener, the matching
   * button only closes the dialog.
   */
  public static AlertDialog buildDialog(Context context ,int titleId , int msgId ,int positiveId ,DialogInterface.OnClickListener listener,int negativeId,DialogInterface.OnClickListener negativeListener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setMessage(msgId).setPositiveButton(positiveId, listener).setNegativeButton(negativeId, negativeListener).create();
  }

  /**
   * Single-button form of the overload above; back or a touch outside is the only other way to
   * close it unless the caller makes it non-cancelable.
   */
  public static AlertDialog buildDialog(Context context ,int titleId , int msgId ,int positiveId ,DialogInterface.OnClickListener listener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setMessage(msgId).setPositiveButton(positiveId, listener).create();
  }

  /**
   * Puts the caller's view where the message would be, with one positive button.
   */
  public static AlertDialog buildDialog(Context context, int titleId, View view, int buttonTextId, DialogInterface.OnClickListener listener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setView(view).setPositiveButton(buttonTextId, listener).create();
  }

  /**
   * Same as the first overload, but the message is an already-built string, for text that is
   * composed at runtime.
   */
  public static AlertDialog buildDialog(Context context, int titleId, String msg, int positiveButtonId, DialogInterface.OnClickListener positiveListener, int negativeButtonId, DialogInterface.OnClickListener negativeListener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setMessage(msg).setPositiveButton(positiveButtonId, positiveListener).setNegativeButton(negativeButtonId, negativeListener).create();
  }

  public static AlertDialog buildDialog(Context context, String title, String msg, int positiveButtonId, DialogInterface.OnClickListener positiveListener, int negativeButtonId, DialogInterface.OnClickListener negativeListener)
  {
    return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(positiveButtonId, positiveListener).setNegativeButton(negativeButtonId, negativeListener).create();
  }

  public static AlertDialog buildDialog(Context context, int titleId, String msg, int positiveButtonId, DialogInterface.OnClickListener positiveListener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setMessage(msg).setPositiveButton(positiveButtonId, positiveListener).create();
  }

  /**
   * List dialog: clickListener receives the tapped row's index as its which argument, and a tap
   * also closes the dialog.
   */
  public static AlertDialog buildDialog(Context context, int titleId, String[] items, DialogInterface.OnClickListener clickListener)
  {
    return new AlertDialog.Builder(context).setTitle(titleId).setItems(items, clickListener).create();
  }
}
