/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.tencent.qqmusic.ui;

public class LoadingDialog {
}
