/*
 * Holds one timed lyric entry laid out for a given width. Text wider than that width is split by
 * Util.wrap into several lines, and each line gets two centering offsets: one measured with the
 * view's normalPaint and one with its idlePaint. draw picks the offset set that matches the paint
 * passed in, and draw and getHeight both step by text size plus line spacing.
 */
package com.tencent.qqmusic.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.qqmusiccommon.util.Util;

class LyricLine
{
  final LyricView view;
  public final int index;
  private String[] lines;
  public final int lineCount;
  private int[] offsets;
  private int[] offsets2;
  public final long time;

  LyricLine(LyricView view, long time, String text, int width, int index)
  {
    this.view = view;
    this.time = time;
    this.index = index;
    if ((int)view.idlePaint.measureText(text) > width)
    {
      this.lines = Util.wrap(text, view.idlePaint, width, width);
      this.lineCount = this.lines.length;
      // If wrapping yields no lines, lineCount is 0, so draw loops zero times and getHeight
      // returns 0.
      if (this.lineCount > 0)
      {
        this.offsets = new int[this.lineCount];
        this.offsets2 = new int[this.lineCount];
        // Horizontal offsets that center each wrapped line, one set per paint
        for (int i = 0; i < this.lineCount; i++)
        {
          // Example: width 300 and a 200-pixel line give (300 - 200) >> 1 = 50; a line wider than
          // the width gets a negative offset.
          this.offsets[i] = (width - (int)view.normalPaint.measureText(this.lines[i]) >> 1);
          this.offsets2[i] = (width - (int)view.idlePaint.measureText(this.lines[i]) >> 1);
        }
      }
    }
    else
    {
      this.lineCount = 1;
      this.lines = new String[this.lineCount];
      this.offsets = new int[this.lineCount];
      this.offsets2 = new int[this.lineCount];
      this.offsets[0] = (width - (int)view.normalPaint.measureText(text) >> 1);
      this.offsets2[0] = (width - (int)view.idlePaint.measureText(text) >> 1);
      this.lines[0] = text;
    }
  }

  public void draw(Canvas canvas, int x, int y, Paint paint)
  {
    for (int i = 0; i < this.lineCount; i++)
    {
      int lineX;
      if (paint == this.view.normalPaint)
        lineX = x + this.offsets[i];
      else
        lineX = x + this.offsets2[i];
      canvas.drawText(this.lines[i], lineX, y + (this.view.textSize + this.view.lineSpacing) * i, paint);
    }
  }

  public int getHeight()
  {
    return this.lineCount * (this.view.textSize + this.view.lineSpacing);
  }
}
