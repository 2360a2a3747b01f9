/*
 * One row of the scan list: its label and whether its checkbox is ticked.
 */
package com.tencent.qqmusic.ui;

class ScanItem
{
  boolean checked;
  String text;
}
