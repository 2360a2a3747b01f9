package com.tencent.qqmusic.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.lang.ref.WeakReference;

/**
 * Drives a LyricView from messages whose what is the display state. The view is held weakly so
 * pending messages do not keep it alive. State 3 reschedules itself every 50 ms while lines exist.
 */
public final class LyricView$LyricHandler extends Handler {
	private final WeakReference viewRef;

	public LyricView$LyricHandler (LyricView view) {
		viewRef = new WeakReference(view);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if(viewRef == null){
				return;
			}
			LyricView view = (LyricView) viewRef.get();
			if (view != null) {
				// Dropping pending messages of the same kind leaves at most one state-3 tick
				// queued.
				removeMessages(msg.what);
				switch (msg.what) {
		            case 1:
		            case 5: {
						view.displayMode = 1;
						view.scrollOffset = 0;
						if (view.lines != null) {
							view.lines.clear();
						}

                        LyricView.colorChangeState = 0;
						LyricView.lastCurrLine = -1;
						if (view != null) {
						    view.invalidate();
						}
						break;
		            }

		            case 2: {
                        view.displayMode = 2;
                        view.scrollOffset = 0;
                        LyricView.colorChangeState = 0;
						LyricView.lastCurrLine = -1;
						if (view != null) {
						    view.invalidate();
						}
						break;
		            }

		            case 3: {

            view.displayMode = 3;

			int newm;

			try {
			    if (view.lines != null && view.lines.size() > 0) {
				long pos = 0;
				if (QQMusicServiceUtils.sService != null) {
					pos = QQMusicServiceUtils.sService.getPosition();
					if (!QQMusicServiceUtils.sService.isPlaying()) {
					    view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;}
				}
				// The listener's offset shifts the playback position before it is compared with
				// line times.
				pos += view.listener.getOffset();
				// Moves back until the current line starts at or before the position. The scroll
				// animation is cancelled.
				if (view.currentLine > 0
						&& view.currentLine < view.lines.size()
						&& pos < ((LyricLine) view.lines.get(view.currentLine)).time) {
					// position moved back: step back to the line that covers it

					while (view.currentLine > 0
							&& pos < ((LyricLine) view.lines.get(view.currentLine)).time) {
						view.currentLine--;
					}
					view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;
				} else if (view.currentLine < view.lines.size() - 4
						&& pos >= ((LyricLine) view.lines
								.get(view.currentLine + 4)).time) {
					// position jumped ahead: skip forward four lines at a time

					while (view.currentLine < view.lines.size() - 4
							&& pos >= ((LyricLine) view.lines
									.get(view.currentLine + 4)).time) {
						view.currentLine += 4;
					}
					view.scrollOffset = 0; LyricView.colorChangeState = 0; LyricView.lastCurrLine = -1;
				} else if (view.scrollOffset > 0) {
					// Slides 2 px per 50 ms tick. An offset of 60 takes 30 ticks, about 1.5 s, and
					// no line change happens until it reaches 0. The color state steps down on the
					// first two ticks.
					view.scrollOffset -= 2;
					if (view.scrollOffset < 0)
					    view.scrollOffset = 0;
					if (LyricView.colorChangeState > 0) {
						--LyricView.colorChangeState;
					}
					if (LyricView.colorChangeState <= 0) { LyricView.lastCurrLine = -1; }
				} else if (view.currentLine < view.lines.size()-1
						&& pos >= ((LyricLine) view.lines
									.get(view.currentLine + 1)).time) {

				    // Each line counts as at least 2 wrapped lines. The offset is the change in
				    // line count times a row, plus the old line's height. For example, going from
				    // 2 to 3 with textSize 24 and lineSpacing 20 gives 44 plus that height.
				    int oldLineCount = Math.max(((LyricLine) view.lines.get(view.currentLine)).lineCount, 2);
					LyricView.lastCurrLine = view.currentLine;

					 ++view.currentLine;
					 LyricView.colorChangeState = 2;
					 newm = Math.max(((LyricLine) view.lines.get(view.currentLine)).lineCount, 2);
					 final int adr = (newm - oldLineCount) * (view.textSize + view.lineSpacing);
					 view.scrollOffset = adr + ((LyricLine) view.lines.get(view.currentLine - 1)).getHeight();
					 //plus last line's height. now currentLine is the next line
				}
			    } else {
					// With no lines, state 3 loads the lyric. Any other state is re-sent, and
					// break skips re-arming the tick.
					int destState = view.listener.getState();
					if (destState == 3) {
				    	LyricView.setLyric(view.listener.getLyric(), view);
					} else {
						sendEmptyMessage(destState);
						break;
					}
				}
			} catch (Exception e) {
				MusicLog.e("LyricView", "lyricDrawerHandler:" + e.toString());
			}

			// redraw the screen
			if (view != null) {
			    view.invalidate();
			}
			// Re-arms the 50 ms tick that keeps the lyric in step with playback.
			sendEmptyMessageDelayed(3, 50L);
			break;
		}
		case 4:
		{
            view.displayMode = 4;
            view.scrollOffset = 0;
            LyricView.colorChangeState = 0;
			LyricView.lastCurrLine = -1;
			if (view != null) {
			    view.invalidate();
			}
			break;
		}

		default:
			break;
	}
			}
		} catch (Exception e) {
		    MusicLog.e("LyricView", e);
		}
	}
}
